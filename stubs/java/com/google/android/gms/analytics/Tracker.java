// Stand-in of the analytics service's tracker: it sends nothing and logs each hit with its screen
// name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
  private static final String TAG = "Tracker";

  private final String trackingId;
  private long sessionTimeout;
  private String screenName;

  Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  public void setSessionTimeout(long seconds) {
    sessionTimeout = seconds;
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> hit) {
    Log.i(TAG, trackingId + " screen=" + screenName + " hit=" + hit + " timeout=" + sessionTimeout);
  }
}
