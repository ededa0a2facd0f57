package com.lorbetec.bzby;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
