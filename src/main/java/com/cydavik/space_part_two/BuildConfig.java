package com.cydavik.space_part_two;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cydavik.space_part_two";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.4.1";
    // Field from default config.
    public static final int VERSION_CODE = 31;
}
