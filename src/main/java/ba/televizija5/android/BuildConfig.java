package ba.televizija5.android;

public final class BuildConfig {
  public static final String APPLICATION_ID = "ba.televizija5.android";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "1.1.2";
  public static final int VERSION_CODE = 7;
}
