/*
 * Logs full-screen events for an interstitial and, once it has shown, clears the manager's
 * reference so the next showAd call starts a fresh load.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class InterstitialShowCallback(private val owner: InterstitialAdManager) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d("DEBUG", "Ad failed to show.")
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("DEBUG", "Ad showed fullscreen content.")
        owner.interstitialAd = null
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("DEBUG", "Ad was dismissed.")
    }

}
