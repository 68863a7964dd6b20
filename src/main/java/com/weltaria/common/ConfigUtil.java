/*
 * Reads typed values from the app's manifest meta-data, fetching the bundle afresh on each call.
 */
package com.weltaria.common;

import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's settings: the meta-data entries of its manifest. An absent key gives the default.
 */
public class ConfigUtil {
    public static int getInt(String key, int defaultValue) {
        return metaData().getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return metaData().getBoolean(key, defaultValue);
    }

    private static Bundle metaData() {
        UserApp app = UserApp.curApp();
        try {
            // Needs the running app that UserApp's onCreate sets; null meta-data or a failed
            // lookup falls back to an empty bundle, so each key gives its default.
            Bundle metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return Bundle.EMPTY;
    }
}
