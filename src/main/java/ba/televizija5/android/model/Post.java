/*
 * Models one news article as Gson maps it from JSON and turns it into display values: relative or
 * formatted dates, a short intro, the best thumbnail and large image, embedded YouTube markup and
 * a full HTML page for a WebView. The image getters prefer the first Attachment and fall back to
 * the thumbnail images. getContentForWebView strips YouTube placeholders, pins script URLs to
 * https, highlights a search term, removes a slider gallery and wraps the result with the app's
 * CSS. The Parcel writer and the Parcel constructor must keep their fifteen values in one shared
 * order.
 */
package ba.televizija5.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import ba.televizija5.android.App;
import ba.televizija5.android.util.Utils;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class Post implements Parcelable {

    public static final String TAG = Post.class.getSimpleName();

    public static final int TYPE_SMALL = 0;
    public static final int TYPE_CARD = 1;

    /**
     * The exact space-separated class attribute value that marks the slider gallery. It is matched
     * as a substring and is also split into a CSS class selector.
     */
    private static final String MOTOPRESS_GALLERY_CLASS = "motopress-image-slider-obj motopress-flexslider mp-flexslider-obj flexslider";

    private int id;
    private String date;
    private String slug;
    private String title;
    private String content;
    private String url;

    private List<Category> categories;
    private List<Attachment> attachments;

    @SerializedName("custom_fields")
    private CustomFields customFields;

    @SerializedName("thumbnail_images")
    private ThumbnailImages thumbnailImages;

    @SerializedName("tags")
    private List<Tag> tags;

    /**
     * Stays TYPE_SMALL unless set. It is included in the Parcel, so it survives being passed
     * between components.
     */
    private int displayType = TYPE_SMALL;

    @SerializedName("comments")
    private ArrayList<Comment> comments;

    @SerializedName("comment_count")
    private int commentsCount;

    @SerializedName("comment_status")
    private String commentsStatus;

    public Post() {
    }

    /**
     * Calling getYouTubeIds here also gives customFields an empty list if it had none, which
     * customFields.getYouTubeVideos then needs. With no custom fields or no IDs, the result is "".
     */
    public String getYouTubeVideos() {
        Log.i(TAG, "customFields: " + customFields);
        if (customFields != null && customFields.getYouTubeIds().size() > 0) {
            return customFields.getYouTubeVideos();
        }
        return "";
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public boolean areCommentsOpen() {
        // Only the exact string "open" counts as open; null or any other status, including "Open",
        // means closed.
        return commentsStatus != null && commentsStatus.equals("open");
    }

    public void setCommentsStatus(String commentsStatus) {
        this.commentsStatus = commentsStatus;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and hands the resulting Date to Utils.getTimeSpan. Any failure,
     * including a null input, is caught, and the input string is returned unchanged.
     */
    public static String getSinceTime(String userDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String time = null;
        try {
            date = inputFormat.parse(userDate);
            time = Utils.getTimeSpan(date);
        } catch (Exception ex) {
            time = userDate;
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * Works like the static version but on this post's date field. The local variable named date
     * shadows the field, so the field is copied into postDate first.
     */
    public String getSinceTime() {
        String postDate = date;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String time = null;
        try {
            date = inputFormat.parse(postDate);
            time = Utils.getTimeSpan(date);
        } catch (Exception ex) {
            time = postDate;
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * Reformats yyyy-MM-dd HH:mm:ss into day.month.year. followed by " u " and hour:minute,
     * dropping the seconds. Input that does not parse is returned as given, and null comes back as
     * null.
     */
    public static String getFormattedDate(String userDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yyyy.' u 'HH:mm");
        Date date = null;
        String dateFine = null;
        try {
            date = inputFormat.parse(userDate);
            dateFine = outputFormat.format(date);
        } catch (Exception ex) {
            dateFine = userDate;
            ex.printStackTrace();
        }
        return dateFine;
    }

    public String getFormattedDate() {
        String postDate = date;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd.MM.yyyy.' u 'HH:mm");
        Date date = null;
        String dateFine = null;
        try {
            date = inputFormat.parse(postDate);
            dateFine = outputFormat.format(date);
        } catch (Exception ex) {
            dateFine = postDate;
            ex.printStackTrace();
        }
        return dateFine;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public String getContent() {
        return content;
    }

    /**
     * Takes the first 99 characters of the raw content, markup included, so the cut can fall
     * inside a tag or an entity. Content of 99 characters or fewer is returned whole.
     */
    public String getIntroText() {
        if (content.length() > 99) {
            return content.substring(0, 99);
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The first attachment wins whenever the list is non-empty, even if its thumbnail URL is "".
     * getImages never returns null, so the chain cannot fail there. thumbnailImages is used only
     * when there are no attachments, and "" is returned when neither source exists.
     */
    public String getThumbnailImage() {
        if (attachments != null && attachments.size() > 0) {
            return attachments.get(0).getImages().getThumbnail().getUrl();
        } else if (thumbnailImages != null && thumbnailImages.getThumbnail() != null) {
            return thumbnailImages.getThumbnail().getUrl();
        }
        return "";
    }

    /**
     * Uses the same order of sources as getThumbnailImage, but goes through
     * AttachedImages.getFull, which falls back to medium and then thumbnail when the full URL is
     * empty.
     */
    public String getLargeImage() {
        if (attachments != null && attachments.size() > 0) {
            return attachments.get(0).getImages().getFull().getUrl();
        } else if (thumbnailImages != null && thumbnailImages.getFull() != null) {
            return thumbnailImages.getFull().getUrl();
        }
        return "";
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public ThumbnailImages getThumbnailImages() {
        return thumbnailImages;
    }

    public void setThumbnailImages(ThumbnailImages thumbnailImages) {
        this.thumbnailImages = thumbnailImages;
    }

    public CustomFields getCustomFields() {
        return customFields;
    }

    public void setCustomFields(CustomFields customFields) {
        this.customFields = customFields;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * Uses only the first category, so the list must be non-null and non-empty.
     */
    public String getCategoryTitle() {
        return categories.get(0).getTitle();
    }

    /**
     * Appends path to a fixed site root exactly as given, so a path with a leading slash yields a
     * double slash.
     */
    public static String getUrl(String path) {
        return "http://www.tv-station.example/" + path;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fifteen values in this order. The Parcel constructor below reads them in exactly
        // this order, so adding or moving a field means changing both.
        dest.writeInt(this.id);
        dest.writeString(this.slug);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.date);
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.attachments);
        dest.writeParcelable(this.customFields, flags);
        dest.writeParcelable(this.thumbnailImages, flags);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.comments);
        dest.writeInt(this.commentsCount);
        dest.writeString(this.commentsStatus);
        dest.writeInt(this.displayType);
    }

    protected Post(Parcel in) {
        this.id = in.readInt();
        this.slug = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.date = in.readString();
        // Typed lists are rebuilt through each element class's CREATOR, and a list written as null
        // comes back as null.
        this.categories = in.createTypedArrayList(Category.CREATOR);
        this.attachments = in.createTypedArrayList(Attachment.CREATOR);
        this.customFields = in.readParcelable(CustomFields.class.getClassLoader());
        this.thumbnailImages = in.readParcelable(ThumbnailImages.class.getClassLoader());
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.comments = in.createTypedArrayList(Comment.CREATOR);
        this.commentsCount = in.readInt();
        this.commentsStatus = in.readString();
        this.displayType = in.readInt();
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    /**
     * content must be non-null. The steps run in a fixed order: placeholders are removed before
     * highlighting, so their text is never highlighted, and highlighting happens before the
     * gallery parse.
     */
    public static String getContentForWebView(String content, String highlight) {
        // .+? ends each block at its own closing tag and does not cross line breaks.
        String post = content.replaceAll("\\{YouTube\\}.+?\\{/YouTube\\}", "");

        // A protocol-relative src takes the scheme of the page's base URL, so the Twitter widget
        // script is pinned to https here.
        post = post.replace("script src=\"//platform.twitter.com", "script src=\"https://platform.twitter.com");

        if (!TextUtils.isEmpty(highlight)) {
            // the highlight text is matched literally, not as a regular expression, and only
            // outside tags: a match followed by a '>' before any '<' lies inside a tag
            Pattern pattern = Pattern.compile(Pattern.quote(highlight) + "(?![^<]*>)", Pattern.CASE_INSENSITIVE);
            // The replacement shows the highlight as typed, not as matched: searching "sarajevo"
            // turns "Sarajevo" into <u><b>sarajevo</b></u>. htmlEncode keeps characters such as <
            // or & in the term as text, and quoteReplacement stops $ or \ from being read as group
            // references.
            post = pattern.matcher(post).replaceAll(Matcher.quoteReplacement("<u><b>" + TextUtils.htmlEncode(highlight) + "</b></u>"));
        }

        // The CSS string held by App.instance is inserted into head as is.
        String css = App.instance.css;
        // The substring test avoids a full parse for posts without the gallery, and it only
        // matches when the classes appear in exactly this order.
        if (post.contains(MOTOPRESS_GALLERY_CLASS)) {
            // Joining the classes with dots gives
            // div.motopress-image-slider-obj.motopress-flexslider.mp-flexslider-obj.flexslider,
            // which matches a div carrying all four classes in any order.
            String classSelect = "div." + TextUtils.join(".", MOTOPRESS_GALLERY_CLASS.split(" "));
            Log.d(TAG, "select=" + classSelect);
            Document doc = Jsoup.parse(post);
            // Only the first matching gallery is removed.
            Element gallery = doc.select(classSelect).first();
            if (gallery != null) {
                gallery.remove();
                Log.d(TAG, "Motopress gallery removed");
            }
            // Serializing the parsed Document returns the whole document Jsoup built, with its own
            // html, head and body elements, and that is what gets wrapped below.
            post = doc.toString();
        }

        return "<html>" +
                "<head>" + css + "</head>" +
                "<body>" + post + "</body>" +
                "</html>";
    }
}
