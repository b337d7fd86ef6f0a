package com.dalleFen.mssuncontrol;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
