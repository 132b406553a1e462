/*
 * Wraps one named SharedPreferences file, opened in private mode. The typed getters fall back to
 * null, 0 or false, and each put saves its value in its own edit. The business and bzxs files are
 * separate, so a key written to one is not read from the other.
 */
package com.alnevia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的简单封装
 */
public class PreferenceStore {
    /** 业务数据（白名单、频道、动态地址等） */
    public static final String BUSINESS_PREFS = "business_prefs";
    /** 是否显示标志（is_bzxs） */
    public static final String BZXS_PREFS = "bzxs_prefs";

    private final SharedPreferences preferences;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferenceStore openPrefs(Context context, String name) {
        // Because the store is opened through the application context, a store kept after an
        // Activity ends does not hold on to that Activity.
        return new PreferenceStore(context.getApplicationContext()
                .getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static PreferenceStore openBusinessPrefs(Context context) {
        return openPrefs(context, BUSINESS_PREFS);
    }

    public static PreferenceStore openBzxsPrefs(Context context) {
        return openPrefs(context, BZXS_PREFS);
    }

    /**
     * 未保存时返回null
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply makes the value visible to later gets at once but writes it to disk in the
        // background.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 未保存时返回0
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * 未保存时返回false
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
