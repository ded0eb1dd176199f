/*
 * Turns the HTML body of a page into a list of shows per day using jsoup CSS selectors. Each
 * element matching the day selector yields one inner list, and each show block inside it yields
 * one Show with title, link, thumbnail and time. A missing piece is logged and left as an empty
 * string, so a partial show is still added. A day with no shows still adds an empty list, so the
 * outer list has one entry per day node. The content is fixed in the constructor, and each
 * parseShows call parses it again from scratch.
 */
package ba.televizija5.android.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShowsParser {

    private static final String TAG = ShowsParser.class.getSimpleName();

    // first level node of the response data
    private static final String NODE_DAY = "div.cherry-posts-list.template-posts_2.row.posts_2";
    /**
     * Show blocks are searched only inside a day node, so each show belongs to the day whose
     * subtree holds it.
     */
    private static final String NODE_SHOW = "div.inner.cherry-clearfix";

    // node names
    private static final String FIGURE = "figure";
    private static final String ANCHOR = "a";
    private static final String IMG = "img";
    /**
     * Class-qualified selectors like this one go through select(), while plain tag names go
     * through getElementsByTag.
     */
    private static final String NODE_EVENT_TIME = "div.event-time";
    private static final String H4 = "h4";
    private static final String TABLE = "table";
    private static final String NODE_TABLE_WRAPPER = "div.motopress-table-obj";
    private static final String THEAD = "thead";
    private static final String TBODY = "tbody";
    private static final String TD = "td";
    private static final String TR = "tr";
    private static final String TH = "th";

    // attribute values
    private static final String CONTENT = "content";
    private static final String HREF = "href";
    private static final String SRC = "src";

    /**
     * Raw HTML kept as given; it is parsed only in parseShows, not here.
     */
    private String content;

    public ShowsParser(String content) {
        this.content = content;
    }

    /**
     * Outer index follows document order of day nodes. Example: two day nodes, the first with
     * three show blocks and the second with none, give [[s1, s2, s3], []]. If no day node matches,
     * the result is an empty outer list.
     */
    public List<List<Show>> parseShows() {

        long startTime = System.currentTimeMillis();

        List<List<Show>> showsListPerDay = new ArrayList<>();
        // jsoup builds a tree even from malformed HTML rather than rejecting it.
        Document root = Jsoup.parse(content);

        Elements dayNodes = root.select(NODE_DAY);

        // Without day nodes there is nothing to group by, so the empty result is returned before
        // the timing log.
        if (dayNodes.size() == 0) {
            Log.w(TAG, "Couldn't parse shows, no day nodes");
            return showsListPerDay;
        }

        Log.d(TAG, "days=" + dayNodes.size());

        for (int i = 0; i < dayNodes.size(); i ++) {

            Elements shows = dayNodes.get(i).select(NODE_SHOW);

            List<Show> showsList = new ArrayList<>();

            // The empty list is still added so that later days keep their index.
            if (shows.size() == 0) {
                Log.w(TAG, "No shows found for day " + i);
                showsListPerDay.add(showsList);
                continue;
            }

            Log.d(TAG, "found " + shows.size() + " shows for day " + i);

            for (Element showElement : shows) {

                // Defaults stay empty strings when an element is missing, so the Show setters
                // below never receive null from this method.
                String thumbnailUrl = "";
                String showUrl = "";

                // getElementsByTag searches the element and all its descendants; only the first
                // figure found is used.
                Elements figure = showElement.getElementsByTag(FIGURE);
                if (figure.size() == 0) {
                    Log.w(TAG, "No figure elements found show");
                } else {
                    Elements anchor = figure.first().getElementsByTag(ANCHOR);
                    if (anchor.size() == 0) {
                        Log.w(TAG, "No a elements found figure");
                    } else {
                        // attr returns an empty string when the attribute is absent, so showUrl
                        // can still be empty here.
                        showUrl = anchor.first().attr(HREF);
                        // The image is looked up only inside the first link, so an image placed
                        // beside the link is not picked up.
                        Elements img = anchor.first().getElementsByTag(IMG);
                        if (img.size() == 0) {
                            Log.w(TAG, "No img elements found inside a");
                        } else {
                            thumbnailUrl = img.first().attr(SRC);
                        }
                    }
                }

                Elements time = showElement.select(NODE_EVENT_TIME);
                String timeContent = "";
                if (time.size() == 0) {
                    Log.w(TAG, "No elements found for node " + NODE_EVENT_TIME);
                } else {
                    // text() joins the text of all descendants with whitespace normalised.
                    timeContent = time.first().text();
                }

                Elements title = showElement.getElementsByTag(H4);
                String titleContent = "";
                if (title.size() == 0) {
                    Log.w(TAG, "No h4 elements found for show");
                } else {
                    // The title is the text of the first link inside the first h4; an h4 without a
                    // link gives an empty title.
                    Elements titleAnchor = title.first().getElementsByTag(ANCHOR);
                    if (titleAnchor.size() == 0) {
                        Log.w(TAG, "No a elements found h4");
                    } else {
                        titleContent = titleAnchor.first().text();
                    }
                }


                Show show = new Show();
                show.setTitle(titleContent);
                show.setShowUrl(showUrl);
                show.setThumbnailUrl(thumbnailUrl);
                show.setTime(timeContent);
                showsList.add(show);
            }

            // The day list is added after all its shows, keeping the shows in document order.
            showsListPerDay.add(showsList);
        }

        long endTime = System.currentTimeMillis();

        Log.d(TAG, "parseShows done in " + (endTime - startTime) + "ms");
        // Logs the whole result through the lists' toString, which includes every Show.
        Log.d(TAG, "showsListPerDay=" + showsListPerDay);

        return showsListPerDay;
    }

}
