package com.dallalix.cits;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
