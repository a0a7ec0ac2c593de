package com.bytedance.sdk.dp.proguard.by;

import android.util.Log;

/**
 * Stand-in for the content SDK's internal debug log (not served); keeps the obfuscated name the callers use.
 */
public class u6fa {

    /**
     * Debug log line.
     */
    public static void ᖁ(String tag, String msg) {
        Log.d(tag, msg);
    }
}
