package ba.televizija5.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import ba.televizija5.android.model.ProgramSchedule;
import ba.televizija5.android.model.Shows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Before
  public void setUp() throws Exception {
    TestSite.use();
  }

  @Test
  public void startsAppAndMainScreenAndFetchesBoth() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();

    assertTrue(App.instance.css.startsWith("<meta"));
    assertEquals("Televizija", activity.getSupportActionBar().getTitle());
    Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
    assertTrue(player instanceof PlayerFragment);

    TestSite.waitFor(() -> Shows.getInstance().getShows().size() == 7
        && !ProgramSchedule.getInstance().getTimings().isEmpty());
    assertEquals("Jutarnji program", Shows.getInstance().getShows().get(0).get(0).getTitle());
    assertEquals("06:00", ProgramSchedule.getInstance().getTimings().get(0));

    // A recreated screen keeps the restored player and adds no second one.
    controller.recreate();
    assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    controller.pause().stop().destroy();
  }
}
