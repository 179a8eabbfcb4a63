package de.ixtalia.redirectcall;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
