/*
 * Reads and writes ints and strings in one private preferences file through a single eagerly made
 * instance; the forms without a context depend on UserApp's running app being set.
 */
package com.weltaria.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltaria.common.UserAppHelper;

/**
 * One preferences file of the app's. The forms without a context use the running app.
 */
public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "app_prefs";
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // Looked up on each call; Android returns the same cached object for a given name within a
        // process.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the value, but a crash before the write may lose it.
        prefs(context).edit().putInt(key, value).apply();
    }

    public int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        setInt(UserAppHelper.curApp(), key, value);
    }

    public int getInt(String key, int defaultValue) {
        return getInt(UserAppHelper.curApp(), key, defaultValue);
    }

    public void setString(String key, String value) {
        prefs(UserAppHelper.curApp()).edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs(UserAppHelper.curApp()).getString(key, defaultValue);
    }
}
