/*
 * Stand-in for the ad SDK's manager (an ad service, not rebuilt here): there is no SDK to start.
 */
package com.garrilix.ad.msdk.presenter;

import android.content.Context;

public class AdManager {

    public static void init(Context context) {
    }
}
