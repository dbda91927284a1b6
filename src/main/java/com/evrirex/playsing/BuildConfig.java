package com.evrirex.playsing;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evrirex.playsing";
  public static final String BUILD_TYPE = "release";
  public static final String url_extr = "";
  public static final String releaseTime = "02/07 10:41";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.8";
}
