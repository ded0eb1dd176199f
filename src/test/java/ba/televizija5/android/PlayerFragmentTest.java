/*
 * Checks the player line on the main screen. With a connection, the stream address is set, the
 * line shows the current show once the schedule arrives, and a failed event's message then
 * replaces it. Without a connection, the line says so, no stream is set, and later schedule events
 * still replace the line. setUp calls TestSite.use before each test.
 */
package ba.televizija5.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;
import android.widget.VideoView;

import ba.televizija5.android.model.ProgramSchedule;
import ba.televizija5.android.service.BackgroundWorker;
import ba.televizija5.android.service.Events;

import java.net.ServerSocket;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {
  @Before
  public void setUp() throws Exception {
    TestSite.use();
  }

  @Test
  public void playsLiveStreamAndShowsShowOnAirOnceScheduleArrives() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TextView line = activity.findViewById(R.id.player_text);
    VideoView video = activity.findViewById(R.id.player_video);

    // Compared with the same string resource that the fragment parses, so the check follows any
    // change to the address.
    assertEquals(activity.getString(R.string.live_stream_url), shadowOf(video).getVideoURIString());
    TestSite.waitFor(() -> line.getText().length() > 0);
    assertEquals(ProgramSchedule.getInstance().getCurrentShowName(), line.getText().toString());

    // An event with only an error message set counts as failed, so the fragment shows that message
    // instead of a show name.
    Events.ProgramScheduleFetched failed = new Events.ProgramScheduleFetched();
    failed.setErrorMessage("Not Found");
    EventBus.getDefault().post(failed);
    assertEquals("Not Found", line.getText().toString());
  }

  @Test
  public void withoutConnectionSaysSoAndPlaysNothing() throws Exception {
    ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // Clearing the active network is what sends the fragment down its no-connection branch in this
    // test.
    shadowOf(manager).setActiveNetworkInfo(null);
    // Both worker threads wait on a local server that never answers, and the screen's fetches
    // wait behind them, so that no fetched event replaces the line meanwhile.
    try (ServerSocket silent = new ServerSocket(0)) {
      BackgroundWorker.getInstance().fetchPostByUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
      BackgroundWorker.getInstance().fetchPostByUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      TextView line = activity.findViewById(R.id.player_text);

      assertEquals(activity.getString(R.string.no_connection), line.getText().toString());
      assertNull(shadowOf((VideoView) activity.findViewById(R.id.player_video)).getVideoURIString());
      // Closing the socket ends the two waiting requests, which frees the worker threads for the
      // screen's own fetches.
      silent.close();
      // The screen's fetches then reach the site, and the show on air replaces the line.
      TestSite.waitFor(() -> !line.getText().toString().equals(activity.getString(R.string.no_connection)));
      // Compared with the name computed from the schedule now held, so the test doesn't depend on
      // the clock.
      assertEquals(ProgramSchedule.getInstance().getCurrentShowName(), line.getText().toString());
    }
  }
}
