package com.valbeto.hlwhfuc.aligames;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
