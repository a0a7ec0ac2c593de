package com.bytedance.sdk.dp.proguard.by;

import android.util.Log;

/**
 * Stand-in for the content SDK's internal debug log (not served).
 */
public class SdkLog {

    /**
     * Debug log line.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
