package ba.televizija5.android.util;

import android.text.format.DateUtils;

import java.util.Date;

public class Utils {

    /**
     * How long ago the date was, as text such as "5 minutes ago".
     */
    public static String getTimeSpan(Date date) {
        return DateUtils.getRelativeTimeSpanString(date.getTime()).toString();
    }
}
