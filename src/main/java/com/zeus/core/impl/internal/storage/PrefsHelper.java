package com.zeus.core.impl.internal.storage;

import android.content.Context;

/**
 * Reads and writes the SDK's own preferences, before ZeusSDK's cache can be used.
 */
public class PrefsHelper {
    private static final String NAME = "zeus_prefs";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
