/*
 * Holds a TV program grid in which each start time maps to a list of show names, one per day
 * column. A separate list keeps the times in the order they were added, because the HashMap has no
 * order. ProgramScheduleParser fills a shared instance through getScheduleForTime.
 * getCurrentShowTime then finds the slot containing the device's current time, and
 * getCurrentShowName picks today's entry from that slot. The times list must hold every key of the
 * map, in ascending order, for the slot search to work.
 */
package ba.televizija5.android.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ProgramSchedule {

    private static final String TAG = ProgramSchedule.class.getSimpleName();

    private static ProgramSchedule instance;

    private HashMap<String,List<String>> schedule;
    private List<String> timings;

    /**
     * Lazily creates the shared instance. The constructor is also public, so other instances can
     * exist alongside it.
     */
    public static ProgramSchedule getInstance() {
        if (instance == null) {
            instance = new ProgramSchedule();
        }
        return instance;
    }

    public ProgramSchedule() {
        this.timings = new ArrayList<>();
        this.schedule = new HashMap<>();
    }

    public List<String> getTimings() {
        return timings;
    }

    public void setTimings(List<String> timings) {
        this.timings = timings;
    }

    public HashMap<String, List<String>> getSchedule() {
        return schedule;
    }

    public void setSchedule(HashMap<String, List<String>> sch) {
        this.schedule = sch;
    }

    /**
     * A lookup also registers: an unknown time is appended to timings and given an empty list.
     * This makes it the only method that keeps the two collections in step, since setTimings and
     * setSchedule replace them independently.
     */
    public List<String> getScheduleForTime(String time) {
        if (!schedule.containsKey(time)) {
            timings.add(time);
            schedule.put(time, new ArrayList<String>());
        }
        return schedule.get(time);
    }

    @Override
    public String toString() {
        return "ProgramSchedule{" +
                "schedule=" + schedule +
                ", timings=" + timings +
                '}';
    }

    public String getCurrentShowTime() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        Log.d(TAG, "current day: " + day);

        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Minutes since midnight; for example, 9:15 gives 555.
        int hourInMinutes = (hours * 60) + minutes;

        Log.d(TAG, "hours: " + hours + " minute: " + minutes + " minutes: " + hourInMinutes);

        List<Integer> breakpointMinutes = new ArrayList<>();
        List<String> breakpointTimes = new ArrayList<>();
        for (int i = 0; i < timings.size(); i++) {
            String tm = timings.get(i);
            Log.d(TAG, "timing=" + tm);
            // Entries without a colon are skipped. If a part around the colon is not a whole
            // number, Integer.parseInt throws a NumberFormatException, which is not caught here.
            if (!tm.contains(":")) continue;
            int h = Integer.parseInt(tm.split(":")[0]);
            int mm = Integer.parseInt(tm.split(":")[1]);
            int hoursCombinedToMinutes = (h * 60) + mm;

            Log.d(TAG, "h: " + h + " m: " + mm + " mins: " + hoursCombinedToMinutes);
            breakpointMinutes.add(hoursCombinedToMinutes);
            breakpointTimes.add(tm);
        }

        int timeIndex = -1;
        // Each slot runs from its own time up to the next one, and the last time serves only as an
        // upper bound. A current time before the first entry, or at or after the last, therefore
        // gives "". With 06:00, 08:30 and 10:00 at 9:15, the check 510 <= 555 < 600 picks index 1
        // and returns "08:30".
        for (int i = 0; i < breakpointMinutes.size() - 1 ; i++) {
            if (breakpointMinutes.get(i) <= hourInMinutes && hourInMinutes < breakpointMinutes.get(i + 1)) {
                timeIndex = i;
                break;
            }
        }
        if (timeIndex > -1) {
            Log.d(TAG, "timeIndex=" + timeIndex + " time=" + breakpointTimes.get(timeIndex));
            return breakpointTimes.get(timeIndex);
        }
        return "";
    }

    public String getCurrentShowName() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int dayIndex = 0;
        // Maps weekdays to a Monday-first column index: Monday falls to the default of 0, Tuesday
        // is 1, and so on up to Sunday at 6.
        switch (day) {
            case Calendar.SUNDAY:
                dayIndex = 6;
                break;
            case Calendar.TUESDAY:
                dayIndex = 1;
                break;
            case Calendar.WEDNESDAY:
                dayIndex = 2;
                break;
            case Calendar.THURSDAY:
                dayIndex = 3;
                break;
            case Calendar.FRIDAY:
                dayIndex = 4;
                break;
            case Calendar.SATURDAY:
                dayIndex = 5;
                break;
            default:
                break;
        }

        // The slot is looked up once, and without registering "" when none matches: then "N/A"
        // is returned. Otherwise the slot needs at least dayIndex + 1 entries.
        List<String> shows = schedule.get(getCurrentShowTime());
        if (shows == null || shows.size() == 0) {
            return "N/A";
        } else {
            return shows.get(dayIndex);
        }
    }

}
