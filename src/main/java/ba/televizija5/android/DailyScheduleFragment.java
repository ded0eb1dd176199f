/*
 * Shows one weekday's schedule in a list. newInstance stores the day index in the arguments.
 * onCreateView only inflates the layout and finds the RecyclerView. onActivityCreated, which runs
 * after it, builds the adapter from the ProgramSchedule and Shows singletons. When the page is for
 * today, it highlights the current time slot and scrolls to it. Clicking a show opens
 * ShowActivity.
 */
package ba.televizija5.android;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ba.televizija5.android.model.ProgramSchedule;
import ba.televizija5.android.model.Show;
import ba.televizija5.android.model.Shows;

import java.util.Calendar;

public class DailyScheduleFragment extends Fragment
    implements DailyScheduleAdapter.ShowClickListener {
  public static final String TAG = "DailyScheduleFragment";
  /**
   * Key under which newInstance stores the day index and onActivityCreated reads it back.
   */
  private static final String EXTRA_DAY_INDEX = "EXTRA_DAY_INDEX";

  private RecyclerView recyclerView;
  private DailyScheduleAdapter adapter;

  /**
   * dayIndex runs from 0 for Monday to 6 for Sunday, as isCurrentDay expects.
   */
  public static Fragment newInstance(int dayIndex) {
    Fragment fragment = new DailyScheduleFragment();
    Bundle args = new Bundle();
    args.putInt(EXTRA_DAY_INDEX, dayIndex);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    Log.d(TAG, "onCrateView");
    View rootView = inflater.inflate(R.layout.fragment_daily_schedule, container, false);
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Log.d(TAG, "onActivityCreated");

    // The arguments are present only when the fragment was built through newInstance.
    int dayIndex = getArguments().getInt(EXTRA_DAY_INDEX);
    adapter = new DailyScheduleAdapter(getContext(), ProgramSchedule.getInstance(), dayIndex, this);
    Log.d(TAG, "dayIndex=" + dayIndex);

    Log.d(TAG, "timings size: " + ProgramSchedule.getInstance().getTimings().size());

    // The shows come from the per-day list at the same index that the adapter uses for schedule
    // entries.
    adapter.setShows(Shows.getInstance().getShows().get(dayIndex));
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);

    if (isCurrentDay(Calendar.getInstance(), dayIndex)) {
      int newPosition =
          adapter.highlightTime(ProgramSchedule.getInstance().getCurrentShowTime());
      // The returned value is an adapter position, which already counts the show rows, or -1
      // when no slot holds the time now, and then there is nothing to scroll to.
      if (newPosition > -1) recyclerView.smoothScrollToPosition(newPosition);
    }
  }

  @Override
  public void onShowClicked(Show show) {
    // The host activity is passed so that ShowActivity can be started from it.
    ShowActivity.showTheShow(getActivity(), show);
  }

  // Day indices start with Monday at 0
  private boolean isCurrentDay(Calendar calendar, int dayIndex) {
    // Calendar counts weekdays from Sunday, so each day is mapped by hand; Wednesday gives index 2
    // and Sunday gives 6.
    switch (calendar.get(Calendar.DAY_OF_WEEK)) {
      case Calendar.SUNDAY:
        return dayIndex == 6;
      case Calendar.MONDAY:
        return dayIndex == 0;

      case Calendar.TUESDAY:
        return dayIndex == 1;
      case Calendar.WEDNESDAY:
        return dayIndex == 2;
      case Calendar.THURSDAY:
        return dayIndex == 3;
      case Calendar.FRIDAY:
        return dayIndex == 4;
      case Calendar.SATURDAY:
        return dayIndex == 5;
      default:
        return false;
    }
  }
}
