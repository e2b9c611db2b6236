package com.sylebex.setunashik;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
