/*
 * Stand-in for the ad SDK's splash-ad presenter (an ad service, not rebuilt here): no ad is ever
 * filled, so load() tells the listener at once that the splash may go on (onAdDismiss).
 */
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.AdDismissListener;

public class AdPresenter {

    private final Activity activity;
    private final AdDismissListener listener;

    public AdPresenter(Activity activity, FrameLayout adContainer, AdDismissListener listener, TextView skipView,
                       int type) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && listener != null) {
                    listener.onAdDismiss();
                }
            }
        });
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onResume() {
    }
}
