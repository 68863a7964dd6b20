package com.weltaria.common.utils;

/**
 * Turns what a reflected call returns into a boolean or a string.
 */
public class ValueConverter {
    public static boolean toBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return defaultValue;
    }

    public static String toStringValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
