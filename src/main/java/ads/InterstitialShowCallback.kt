package ads

import android.util.Log

internal class InterstitialShowCallback(private val owner: InterstitialAdManager) : a1.g_2() {
    override fun A(adError: w5.a_2) {
        Log.d("DEBUG", "Ad failed to show.")
    }

    override fun C() {
        Log.d("DEBUG", "Ad showed fullscreen content.")
        // The ad is cleared once shown, so the next showAd starts a fresh load.
        owner.interstitialAd = null
    }

    override fun y() {
        Log.d("DEBUG", "Ad was dismissed.")
    }

}
