package com.weltaria.common.utils;

/**
 * Reads Android system properties, which apps reach only by reflection.
 */
public class SystemPropertyUtil {
    public static int getInt(String key, int defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (Integer) properties.getMethod("getInt", String.class, int.class).invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
