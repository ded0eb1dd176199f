/*
 * Two values that say whether playback is local or remote.
 */
package ba.televizija5.android;

public enum PlaybackLocation {
  LOCAL,
  REMOTE;
}
