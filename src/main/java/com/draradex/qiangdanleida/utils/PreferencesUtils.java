/*
 * Reads and writes string settings in one private preferences file shared by all keys. A missing
 * key reads as null. putString writes to disk asynchronously, but the new value can be read at
 * once.
 */
package com.draradex.qiangdanleida.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String CARD = "card";
    public static final String NAME = "name";
    public static final String REALNAME = "realname";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("qiangdanleida", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
