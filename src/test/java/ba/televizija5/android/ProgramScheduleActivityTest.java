/*
 * Checks the weekly programme screen against the main screen's fetches: the seven pages, Monday's
 * shows followed by its time slots, opening a clicked show, building the pages only after both
 * fetches succeed, and a toast for a failed fetch. The third test fills Shows and ProgramSchedule
 * directly, with no slot matching the current time, and checks that today's page still lists its
 * slot. recycler and text find a day's page among the fragment manager's fragments and read a
 * row's text.
 */
package ba.televizija5.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ba.televizija5.android.model.ProgramSchedule;
import ba.televizija5.android.model.Show;
import ba.televizija5.android.model.Shows;
import ba.televizija5.android.service.BackgroundWorker;
import ba.televizija5.android.service.Events;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgramScheduleActivityTest {
  @Before
  public void setUp() throws Exception {
    TestSite.use();
  }

  @Test
  public void opensProgrammeAfterFetchesShowsDayAndOpensClickedShow() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Waits for the main screen's own fetches to fill both shared holders, so the programme screen
    // can build its pages in onStart.
    TestSite.waitFor(() -> Shows.getInstance().getShows().size() == 7
        && !ProgramSchedule.getInstance().getTimings().isEmpty());
    shadowOf(main).clickMenuItem(R.id.menu_activity_main_program);
    Intent intent = shadowOf(main).getNextStartedActivity();
    ProgramScheduleActivity programme =
        Robolectric.buildActivity(ProgramScheduleActivity.class, intent).setup().get();

    ViewPager pager = programme.findViewById(R.id.activity_program_schedule_pager);
    assertEquals(7, pager.getAdapter().getCount());
    assertEquals("Nedjelja", pager.getAdapter().getPageTitle(6));
    RecyclerView monday = recycler(programme, 0);
    // Two shows, then the eight time slots.
    assertEquals(10, monday.getAdapter().getItemCount());
    assertEquals("Jutarnji program", text(monday, 0, R.id.tv_show_title));
    assertEquals("06:00", text(monday, 2, R.id.tv_time));
    assertEquals("Jutarnji program", text(monday, 2, R.id.tv_show));

    // Row 1 is the second show; clicking it starts ShowActivity with that Show in the extra.
    monday.getChildAt(1).performClick();
    Intent show = shadowOf(programme).getNextStartedActivity();
    assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
    assertEquals("Dnevnik", ((Show) show.getParcelableExtra("EXTRA_SHOW")).getTitle());
  }

  @Test
  public void buildsPagesOnceBothFetchesArriveAndToastsFailure() throws Exception {
    ProgramScheduleActivity programme =
        Robolectric.buildActivity(ProgramScheduleActivity.class).setup().get();
    ViewPager pager = programme.findViewById(R.id.activity_program_schedule_pager);

    Events.ShowsFetched failed = new Events.ShowsFetched();
    failed.setErrorMessage("Not Found");
    // The failed event only shows a toast; the pager has no adapter yet.
    EventBus.getDefault().post(failed);
    assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    assertNull(pager.getAdapter());

    // No main screen runs here, so both fetches are started by hand, and the pages appear after
    // the second one succeeds.
    BackgroundWorker.getInstance().fetchShows();
    BackgroundWorker.getInstance().fetchProgramSchedule();
    TestSite.waitFor(() -> pager.getAdapter() != null);
    assertEquals(7, pager.getAdapter().getCount());
  }

  @Test
  public void todaysPageWithNoSlotNowOpensWithoutScrolling() throws Exception {
    List<List<Show>> week = new ArrayList<>();
    for (int day = 0; day < 7; day++) {
      week.add(new ArrayList<>());
    }
    Shows.getInstance().setShows(week);
    // No slot holds the time now: the only label lies after every time of the day.
    ProgramSchedule.getInstance().getScheduleForTime("24:00").addAll(Collections.nCopies(7, "Kraj"));
    ProgramScheduleActivity programme =
        Robolectric.buildActivity(ProgramScheduleActivity.class).setup().get();

    // Maps Calendar's days (Sunday 1 through Saturday 7) to page indexes with Monday at 0: Monday
    // 2 gives (2+5)%7 = 0, and Sunday 1 gives 6.
    int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    ((ViewPager) programme.findViewById(R.id.activity_program_schedule_pager)).setCurrentItem(today);
    TestSite.waitFor(() -> recycler(programme, today) != null);
    assertEquals("Kraj", text(recycler(programme, today), 0, R.id.tv_show));
  }

  private static RecyclerView recycler(ProgramScheduleActivity programme, int day) {
    for (Fragment fragment : programme.getSupportFragmentManager().getFragments()) {
      // Each day's fragment carries its day index in its arguments. Fragments with no view yet are
      // skipped, so null means the page is not ready.
      if (fragment.getArguments().getInt("EXTRA_DAY_INDEX") == day && fragment.getView() != null) {
        return fragment.getView().findViewById(R.id.recycler);
      }
    }
    return null;
  }

  private static String text(RecyclerView recycler, int position, int id) {
    // Reads a laid-out child, so the position must be among the rows currently on screen.
    return ((TextView) recycler.getChildAt(position).findViewById(id)).getText().toString();
  }
}
