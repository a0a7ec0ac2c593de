package com.garrilix.common.app;

import android.content.Context;

public class AppGlobals {

    /**
     * The application context, set when the app starts.
     */
    public static Context context;

    /**
     * Steps to leave out of today's count, as the steps tab reads it.
     */
    public static int stepOffset;
}
