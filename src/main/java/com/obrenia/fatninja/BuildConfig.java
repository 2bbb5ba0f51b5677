package com.obrenia.fatninja;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
