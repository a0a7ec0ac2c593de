package com.bytedance.sdk.dp.proguard.by;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the content SDK's internal key-value storage (not served): a SharedPreferences file.
 */
public class KeyValueStorage {

    private final SharedPreferences prefs;

    public KeyValueStorage(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Put a string.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Put a long.
     */
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Put an int.
     */
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * String with a default.
     */
    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /**
     * Long with a default.
     */
    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    /**
     * String, null when absent.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * Int, 0 when absent.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }
}
