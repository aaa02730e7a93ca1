/*
 * Keeps every value in the app-private "zeus_cache" shared preferences, fetched anew on each call
 * through ZeusSDK's context, so ZeusSDK.init must have run before any access. Missing keys read as
 * null, 0 or false.
 */
package com.zeus.core.impl.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zeus.core.impl.ZeusSDK;

/**
 * The SDK's key-value cache in the app's shared preferences; objects are kept as JSON text.
 */
public class ZeusCache {
    private static final ZeusCache INSTANCE = new ZeusCache();

    public static ZeusCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ZeusSDK.getInstance().getContext().getSharedPreferences("zeus_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void saveString(String key, String value) {
        // apply returns at once and writes to disk in the background; reads in this process see
        // the new value straight away.
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void saveObject(String key, Object value) {
        // Stored as fastjson text, so the value reads back as that string through getString.
        saveString(key, JSON.toJSONString(value));
    }

    public void delete(String key) {
        prefs().edit().remove(key).apply();
    }
}
