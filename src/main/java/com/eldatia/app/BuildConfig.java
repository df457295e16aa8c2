package com.eldatia.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eldatia.app";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.138.7";
  public static final int VERSION_CODE = 403;
}
