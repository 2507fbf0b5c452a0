// Stand-in for Mobile Ads' interstitial ad (com.google.android.gms:play-services-ads): nothing is
// fetched from a network. A load records its ad unit id and hands the callback an ad on the main
// thread; showing it only records that it was shown and tells the full-screen callback.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /** True once show() ran. */
    var shown = false
        private set

    fun show(activity: Activity) {
        shown = true
        fullScreenContentCallback?.onAdShowedFullScreenContent()
    }

    companion object {
        /** The ad unit ids of the loads asked for, oldest first. */
        val requests = mutableListOf<String>()

        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            requests += adUnitId
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd()) }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
