package com.prisalin.ralvodex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prisalin.ralvodex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 8985;
  public static final String VERSION_NAME = "8.18.10";

  public static final String ENV = "PRO_ENVIRONMENT";
}
