package ads

import android.util.Log

//callback when load succeeds or fails
internal class InterstitialLoadCallback(private val owner: InterstitialAdManager) : g6.b_2() {
    override fun B(interstitialAd: g6.a_2) {
        Log.d("DEBUG", "Ad was loaded.")
        // The loaded ad is kept for the next showAd. A load failure clears it so that call loads
        // again.
        owner.interstitialAd = interstitialAd
    }

    override fun z(adError: w5.j_2) {
        Log.e("DEBUG", adError.b)
        owner.interstitialAd = null
    }
}
