package com.privira.pts.activity;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
