/*
 * Shows the week's programme as pager pages, which are built only once both the Shows list and the
 * ProgramSchedule timings are non-empty. onStart and both fetch handlers call
 * showPagesWhenFetched, so the last successful fetch builds the pages whether it ended before or
 * after the screen became visible. A failed fetch shows its error in a long toast and leaves the
 * pager empty.
 */
package ba.televizija5.android;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ba.televizija5.android.model.ProgramSchedule;
import ba.televizija5.android.model.Shows;
import ba.televizija5.android.service.Events;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The weekly programme: one DailyScheduleFragment page a day, Monday first. The pages are built
 * once the fetches that MainActivity started have filled Shows and ProgramSchedule.
 */
public class ProgramScheduleActivity extends AppCompatActivity {

  private ViewPager viewPager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_program_schedule);
    Toolbar toolbar = (Toolbar) findViewById(R.id.activity_program_schedule_toolbar);
    setSupportActionBar(toolbar);
    viewPager = (ViewPager) findViewById(R.id.activity_program_schedule_pager);
  }

  @Override
  protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
    // Fetches that ended before the registration have filled Shows and ProgramSchedule already.
    showPagesWhenFetched();
  }

  @Override
  protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShowsFetched(Events.ShowsFetched event) {
    if (!event.isSuccess()) {
      Toast.makeText(this, event.getErrorMessage(), Toast.LENGTH_LONG).show();
      return;
    }
    showPagesWhenFetched();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onProgramScheduleFetched(Events.ProgramScheduleFetched event) {
    if (!event.isSuccess()) {
      Toast.makeText(this, event.getErrorMessage(), Toast.LENGTH_LONG).show();
      return;
    }
    showPagesWhenFetched();
  }

  private void showPagesWhenFetched() {
    // A successful fetch fills its shared holder before its event is posted.
    if (Shows.getInstance().getShows().isEmpty() || ProgramSchedule.getInstance().getTimings().isEmpty()
        || viewPager.getAdapter() != null) {
      // The adapter check stops a second event, or a restart of the screen, from rebuilding pages
      // that already exist.
      return;
    }
    // The page count and the titles both come from the days array, so the array's order sets the
    // page order. Position i is handed to DailyScheduleFragment as the day index; for example,
    // page 0 gets the array's first entry.
    final String[] days = getResources().getStringArray(R.array.days);
    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      @Override
      public Fragment getItem(int position) {
        return DailyScheduleFragment.newInstance(position);
      }

      @Override
      public int getCount() {
        return days.length;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return days[position];
      }
    });
  }
}
