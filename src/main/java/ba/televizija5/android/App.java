/*
 * Sets up process-wide state when the app starts: it publishes itself through the static instance
 * field, creates an analytics tracker and reads a raw CSS resource into one string. Other code
 * reaches these through App.instance, as MainActivity does to send the screen hit. isConnected
 * looks up the connectivity service on its first call and then reuses it.
 */
package ba.televizija5.android;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class App extends Application {
  public static App instance;

  private Tracker tracker;
  private ConnectivityManager connectivityManager;

  public String css;

  @Override
  public void onCreate() {
    super.onCreate();
    // The static field stays null until onCreate runs, so code that calls App.instance before then
    // fails.
    instance = this;

    GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(this);
    tracker = googleAnalytics.newTracker(getString(R.string.analytics_id));
    // The timeout is in seconds, so 300 means five idle minutes end the session.
    tracker.setSessionTimeout(300);
    loadCss();
  }

  public void sendGaHit() {
    tracker.setScreenName("Home");
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  public boolean isConnected() {
    // The service is looked up on the first call only and then kept for later calls.
    if (connectivityManager == null) {
      connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    }

    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    // With no active network the manager returns null, which counts as offline.
    if (networkInfo == null) {
      return false;
    }

    if (!networkInfo.isConnected()) {
      return false;
    }

    if (!networkInfo.isAvailable()) {
      return false;
    }

    return true;
  }

  private void loadCss() {
    final InputStream is = getResources().openRawResource(R.raw.css);
    StringBuilder sb = new StringBuilder();
    // readLine drops line breaks, so lines are joined with nothing between them ("a {" and "}"
    // become "a {}"); on an IOException css keeps whatever was read before the failure.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
      String line = reader.readLine();
      while (line != null) {
        sb.append(line);
        line = reader.readLine();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    css = sb.toString();
  }
}
