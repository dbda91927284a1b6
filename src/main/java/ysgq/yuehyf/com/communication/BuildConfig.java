package ysgq.yuehyf.com.communication;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_PRE_ENV = false;
  public static final String LIBRARY_PACKAGE_NAME = "ysgq.yuehyf.com.communication";
  public static final String BUILD_TYPE = "release";
}
