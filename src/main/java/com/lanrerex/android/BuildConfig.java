package com.lanrerex.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanrerex.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v1.0.14";
  public static final String ARTICAL = System.getProperty("lanrerex.host", "https://h5.docsite.example") + "/docview.aspx";
  public static final String AUTH_HOST = System.getProperty("lanrerex.host", "https://api.docsite.example");
  public static final String HOST = System.getProperty("lanrerex.host", "https://api.docsite.example");
  public static final String QUESTION = HOST + "/html/question";
}
