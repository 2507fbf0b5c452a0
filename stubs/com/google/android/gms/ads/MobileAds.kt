// Stand-in for Mobile Ads (com.google.android.gms:play-services-ads): MobileAds, the banner AdView with
// its AdRequest and AdSize, and the errors and full-screen callback of interstitial ads. Only the
// members that the app calls; nothing is fetched from a network, and a banner is a plain grey box.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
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

    private var adSize = AdSize.BANNER

    init {
        // A plain grey box where the banner would be.
        setBackgroundColor(Color.LTGRAY)
    }

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
    }

    fun loadAd(adRequest: AdRequest) {
    }

    // The banner takes its ad size, as the real view does.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((adSize.width * density).toInt(), widthMeasureSpec),
            resolveSize((adSize.height * density).toInt(), heightMeasureSpec)
        )
    }
}

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

abstract class FullScreenContentCallback {
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    open fun onAdShowedFullScreenContent() {}

    open fun onAdDismissedFullScreenContent() {}
}
