package ba.televizija5.android;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.VideoView;

import ba.televizija5.android.service.Events;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command of the README: the stand-in site on a free local port, then the app in
 * Robolectric as a device starts it, and what its main screen shows once both fetches are done.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  private final AtomicInteger fetches = new AtomicInteger();

  @Subscribe
  public void onShowsFetched(Events.ShowsFetched event) {
    fetches.incrementAndGet();
  }

  @Subscribe
  public void onProgramScheduleFetched(Events.ProgramScheduleFetched event) {
    fetches.incrementAndGet();
  }

  @Test
  public void start() throws Exception {
    TestSite.use();
    System.out.println("Stand-in site on 127.0.0.1:" + System.getProperty("http.proxyPort"));
    EventBus.getDefault().register(this);

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestSite.waitFor(() -> fetches.get() == 2);

    VideoView video = (VideoView) activity.findViewById(R.id.player_video);
    System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
    System.out.println("Player: " + ((TextView) activity.findViewById(R.id.player_text)).getText());
    System.out.println("Stream: " + shadowOf(video).getVideoURIString());
  }
}
