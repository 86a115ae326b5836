package com.dorlavia.stungun.free;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean DEBUG_DORLAVIA = false;
  public static final String APPLICATION_ID = "com.dorlavia.stungun.free";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "freeGoogle";
  public static final String FLAVOR_market = "google";
  public static final String FLAVOR_package = "free";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "stungun-19.0";
}
