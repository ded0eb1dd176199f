package ba.televizija5.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ba.televizija5.android.model.ProgramSchedule;
import ba.televizija5.android.model.Shows;

import java.util.function.BooleanSupplier;

import site.StandInSite;

/** Test helpers: the stand-in site behind the JVM's proxy settings, and waiting for the worker. */
public final class TestSite {
  private static StandInSite site;

  /** Points the app at the stand-in site, started once, and empties the fetched singletons. */
  public static void use() throws Exception {
    if (site == null) {
      site = StandInSite.start(0);
    }
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(site.getPort()));
    for (Class<?> singleton : new Class<?>[] {ProgramSchedule.class, Shows.class}) {
      java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    }
  }

  /** Runs the main looper until the condition holds, for at most 20 seconds. */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      Thread.sleep(20);
    }
  }
}
