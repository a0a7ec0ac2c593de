package com.bytedance.sdk.dp.proguard.by;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the content SDK's internal key-value storage (not served): a SharedPreferences file,
 * with the obfuscated member names the callers use.
 */
public class u1581 {

    private final SharedPreferences prefs;

    public u1581(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Put a string.
     */
    public void Ⴚ(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Put a long.
     */
    public void ᑗ(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Put an int.
     */
    public void ࢡ(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * String with a default.
     */
    public String ሞ(String key, String def) {
        return prefs.getString(key, def);
    }

    /**
     * Long with a default.
     */
    public long ᐩ(String key, long def) {
        return prefs.getLong(key, def);
    }

    /**
     * String, null when absent.
     */
    public String ᖁ(String key) {
        return prefs.getString(key, null);
    }

    /**
     * Int, 0 when absent.
     */
    public int Ꮣ(String key) {
        return prefs.getInt(key, 0);
    }
}
