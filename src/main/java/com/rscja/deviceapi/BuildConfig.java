package com.rscja.deviceapi;

// Lib  ver20240811
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.rscja.deviceapi";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "ver20240811";
    
}
