package com.velvono.hero300;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
