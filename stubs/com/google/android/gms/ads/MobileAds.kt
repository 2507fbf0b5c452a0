// Stand-in for Mobile Ads (com.google.android.gms:play-services-ads): MobileAds, the banner AdView with
// its AdRequest and AdSize, and the errors and full-screen callback of interstitial ads. Only the
// members that the app calls; nothing is fetched from a network and no ad is drawn.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdView(context: Context) : View(context) {
    var adUnitId = ""

    fun setAdSize(adSize: AdSize) {
    }

    fun loadAd(adRequest: AdRequest) {
    }
}

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

abstract class FullScreenContentCallback {
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    open fun onAdShowedFullScreenContent() {}

    open fun onAdDismissedFullScreenContent() {}
}
