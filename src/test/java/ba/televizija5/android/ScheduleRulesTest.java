package ba.televizija5.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ba.televizija5.android.model.ProgramSchedule;
import ba.televizija5.android.model.ProgramScheduleParser;
import ba.televizija5.android.model.Show;
import ba.televizija5.android.model.ShowsParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleRulesTest {
  private static final String NOW = String.format("%02d:%02d",
      Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));

  @Before
  public void setUp() throws Exception {
    TestSite.use();
  }

  @Test
  public void showsParserKeepsDayOrderAndEmptyDaysAndDefaultsMissingMarkup() {
    String day = "<div class=\"cherry-posts-list template-posts_2 row posts_2\">";
    List<List<Show>> week = new ShowsParser(day
        + "<div class=\"inner cherry-clearfix\"><figure><a href=\"http://x/s/\"><img src=\"http://x/s.png\"></a>"
        + "</figure><h4><a>Vijesti</a></h4><div class=\"event-time\">19:00</div></div>"
        + "<div class=\"inner cherry-clearfix\"><h4>bez linka</h4></div></div>" + day + "</div>").parseShows();

    assertEquals(2, week.size());
    Show news = week.get(0).get(0);
    assertEquals(Arrays.asList("Vijesti", "19:00", "http://x/s/", "http://x/s.png"),
        Arrays.asList(news.getTitle(), news.getTime(), news.getShowUrl(), news.getThumbnailUrl()));
    Show bare = week.get(0).get(1);
    assertEquals(Arrays.asList("", "", "", ""),
        Arrays.asList(bare.getTitle(), bare.getTime(), bare.getShowUrl(), bare.getThumbnailUrl()));
    assertEquals(0, week.get(1).size());
    assertEquals(0, new ShowsParser("<p>nista</p>").parseShows().size());
  }

  @Test
  public void scheduleParserFillsSharedScheduleByDayColumnAndStopsOnMissingParts() {
    String wrapper = "<div class=\"motopress-table-obj\"><table>";
    ProgramSchedule schedule = new ProgramScheduleParser(wrapper + "<thead><tr><th>Vrijeme</th></tr></thead><tbody>"
        + "<tr><td>06:00</td><td>Jutro</td><td>Crtani</td></tr><tr><th>bez celija</th></tr>"
        + "</tbody></table></div>").parseSchedule();

    assertSame(ProgramSchedule.getInstance(), schedule);
    assertEquals(Collections.singletonList("06:00"), schedule.getTimings());
    assertEquals(Arrays.asList("Jutro", "Crtani"), schedule.getScheduleForTime("06:00"));
    assertSame(schedule, new ProgramScheduleParser("<table></table>").parseSchedule());
    assertNull(new ProgramScheduleParser(wrapper + "<tbody></tbody></table></div>").parseSchedule());
  }

  @Test
  public void currentShowTimeIsTheSlotHoldingNowElseEmpty() {
    assertEquals(NOW, schedule("Vrijeme", NOW, "24:00").getCurrentShowTime());
    assertEquals("", schedule("24:00", "25:00").getCurrentShowTime());
    // From the last label on there is no next slot.
    assertEquals("", schedule("00:00").getCurrentShowTime());
  }

  @Test
  public void currentShowNameIsTodaysColumnOrNa() {
    ProgramSchedule schedule = schedule(NOW, "24:00");
    schedule.getScheduleForTime(NOW).addAll(Arrays.asList("Pon", "Uto", "Sri", "Cet", "Pet", "Sub", "Ned"));
    int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    assertEquals(schedule.getScheduleForTime(NOW).get(today), schedule.getCurrentShowName());
    ProgramSchedule none = schedule("24:00");
    assertEquals("N/A", none.getCurrentShowName());
    // Asking adds no empty slot to the day's list.
    assertEquals(Collections.singletonList("24:00"), none.getTimings());
  }

  @Test
  public void adapterListsShowsThenStripedSlotsAndHighlightsWithShowOffset() {
    Context context = RuntimeEnvironment.getApplication();
    ProgramSchedule schedule = schedule("06:00", "07:00", "08:00");
    schedule.getScheduleForTime("06:00").addAll(Arrays.asList("Jutro", "Utorak jutro"));
    DailyScheduleAdapter adapter = new DailyScheduleAdapter(context, schedule, 1, show -> { });
    Show show = new Show();
    show.setTitle("Dnevnik");
    adapter.setShows(new ArrayList<>(Collections.singletonList(show)));

    assertEquals(4, adapter.getItemCount());
    assertEquals("Dnevnik", bind(adapter, 0, R.id.tv_show_title).getText().toString());
    assertEquals("Utorak jutro", bind(adapter, 1, R.id.tv_show).getText().toString());
    assertEquals("N/A", bind(adapter, 2, R.id.tv_show).getText().toString());
    assertEquals(context.getColor(R.color.grey100), background(adapter, 1));
    assertEquals(Color.TRANSPARENT, background(adapter, 2));

    assertEquals(2, adapter.highlightTime("07:00"));
    assertEquals(context.getColor(R.color.primary), background(adapter, 2));
    assertEquals(-1, adapter.highlightTime(""));
    assertEquals(Color.TRANSPARENT, background(adapter, 2));
  }

  private static ProgramSchedule schedule(String... timings) {
    ProgramSchedule schedule = new ProgramSchedule();
    for (String time : timings) {
      schedule.getScheduleForTime(time);
    }
    return schedule;
  }

  private static TextView bind(DailyScheduleAdapter adapter, int position, int id) {
    RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(
        new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
    adapter.onBindViewHolder(holder, position);
    return holder.itemView.findViewById(id);
  }

  private static int background(DailyScheduleAdapter adapter, int position) {
    View container = ((View) bind(adapter, position, R.id.tv_show).getParent());
    return ((ColorDrawable) container.getBackground()).getColor();
  }
}
