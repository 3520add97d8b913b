package com.kk8.phz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
