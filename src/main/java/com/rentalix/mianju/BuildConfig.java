package com.rentalix.mianju;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.rentalix.mianju";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "5.4.2";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
