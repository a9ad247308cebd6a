package com.brirolor.smartberry;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.brirolor.smartberry";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guanfang";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.3";
}
