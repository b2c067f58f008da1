/*
 * Static wrappers that open one private preferences file by name and read or write a single string
 * or long per call. Writes use apply, so they return before the data reaches disk, though reads in
 * the same process see the new value at once.
 */
package com.pt.samanyagyan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's own SharedPreferences file.
 */
public class PreferenceConnector {
    private static final String PREF_NAME = "samanyagyan_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void writeString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key, String defValue) {
        // Returns defValue when the key is absent. If the key holds a long instead, getString
        // throws ClassCastException.
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static long readLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }
}
