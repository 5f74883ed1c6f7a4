package com.bridevik.mobilebooster;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
