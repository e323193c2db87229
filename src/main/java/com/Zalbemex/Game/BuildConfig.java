package com.Zalbemex.Game;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
