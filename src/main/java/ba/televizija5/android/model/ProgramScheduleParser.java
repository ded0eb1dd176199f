/*
 * Extracts a program grid from page HTML and records it in the shared ProgramSchedule. It walks
 * the first div.motopress-table-obj wrapper, that wrapper's first table and the table's first
 * tbody, then reads each row. In each row, the first td is the start time and the remaining cells
 * are the shows for that time, in column order. A missing wrapper, table or tbody logs a warning
 * and returns the shared schedule as it stands, while a tbody with no rows returns null.
 */
package ba.televizija5.android.model;

import android.util.Log;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * A utility class to parse program schedule data
 */
public class ProgramScheduleParser {

    private static final String TAG = ProgramScheduleParser.class.getSimpleName();

    private static final String NODE_TABLE_WRAPPER = "div.motopress-table-obj";
    private static final String TABLE = "table";
    private static final String THEAD = "thead";
    private static final String TBODY = "tbody";
    private static final String TR = "tr";
    private static final String TH = "th";
    private static final String TD = "td";

    private String content;

    public ProgramScheduleParser(String content) {
        this.content = content;
    }

    public ProgramSchedule parseSchedule() {
        // Fills the shared instance rather than a new one, so entries found here are added to
        // whatever it already holds.
        ProgramSchedule schedule = ProgramSchedule.getInstance();

        Elements wrapper = Jsoup.parse(content).select(NODE_TABLE_WRAPPER);
        if (wrapper.isEmpty()) {
            Log.w(TAG, "Couldn't parse schedule, no wrapper node found");
            return schedule;
        }

        Elements table = wrapper.first().getElementsByTag(TABLE);
        if (table.isEmpty()) {
            Log.w(TAG, "Couldn't parse schedule, no table node found");
            return schedule;
        }

        Elements tbody = table.first().getElementsByTag(TBODY);
        if (tbody.isEmpty()) {
            Log.w(TAG, "Couldn't parse schedule, no tbody node found");
            return schedule;
        }

        Elements rows = tbody.first().getElementsByTag(TR);
        if (rows.size() == 0) {
            Log.w(TAG, "Couldn't parse schedule, table rows is 0");
            return null;
        }
        Log.d(TAG, "Schedule table rows count: " + rows.size());

        for (Element row : rows) {
            // Rows made only of th cells, such as a header row, have no td and are skipped.
            Elements cols = row.getElementsByTag(TD);
            if (cols.size() == 0) {
                Log.w(TAG, "No table columns for row");
                continue;
            }
            String time = cols.first().text();
            for (int i = 1; i < cols.size() ; i++) {
                String showText = cols.get(i).text();
                // getScheduleForTime registers a time the first time it is seen. A row whose time
                // is already present appends its cells to that time's existing list.
                schedule.getScheduleForTime(time).add(showText);
            }
        }

        Log.d(TAG, "programSchedule=" + schedule);

        return schedule;
    }

}
