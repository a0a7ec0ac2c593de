/*
 * Stand-in for the ad SDK's splash-ad presenter (an ad service, not rebuilt here): no ad is ever
 * filled, so load() tells the listener that the splash may go on (onAdDismiss) once the ad
 * service's no-fill answer is in, NO_FILL_MS later.
 */
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.AdDismissListener;

public class AdPresenter {

    public static final long NO_FILL_MS = 2000;

    private final Activity activity;
    private final AdDismissListener listener;

    public AdPresenter(Activity activity, FrameLayout adContainer, AdDismissListener listener, TextView skipView,
                       int type) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && listener != null) {
                    listener.onAdDismiss();
                }
            }
        }, NO_FILL_MS);
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onResume() {
    }
}
