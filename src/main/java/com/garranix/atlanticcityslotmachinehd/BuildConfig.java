package com.garranix.atlanticcityslotmachinehd;

/**
 *  Build configuration class
 */

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
