package com.binioter.guideview;

import android.content.Context;

/**
 * Stand-in for the guide-view library's dimension helper: dp and sp to pixels.
 */
public class DimenUtil {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp to px, following the user's font scale.
     */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
