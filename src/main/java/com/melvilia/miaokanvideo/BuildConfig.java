package com.melvilia.miaokanvideo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.melvilia.miaokanvideo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "toutiao";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.1.0";
    public static final String UMENG_CHANNEL = "toutiao";
}
