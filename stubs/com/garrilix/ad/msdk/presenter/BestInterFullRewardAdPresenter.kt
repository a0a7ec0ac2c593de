/*
 * Stand-in for the ad SDK's interstitial, full-screen and reward-video presenter (an ad service,
 * not rebuilt here): there is no SDK to start; AdListener's methods have empty default bodies.
 */
package com.garrilix.ad.msdk.presenter

import android.content.Context

class BestInterFullRewardAdPresenter {

    interface AdListener {
        fun onAdShow(code: Int) {}

        fun onAdClose(code: Int) {}

        fun onAdError(code: Int, message: String?) {}
    }

    companion object {
        fun init(context: Context) {}
    }
}
