package com.cyrelix.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.app360brains.cyreLix";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 96;

  public static final String VERSION_NAME = "3.9.6";
}
