/*
 * Stores a successfully loaded interstitial in its owning manager for the next showAd call, and
 * clears the manager's ad on load failure after logging the error message.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

//callback when load succeeds or fails
internal class InterstitialLoadCallback(private val owner: InterstitialAdManager) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d("DEBUG", "Ad was loaded.")
        owner.interstitialAd = interstitialAd
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.e("DEBUG", adError.message)
        owner.interstitialAd = null
    }
}
