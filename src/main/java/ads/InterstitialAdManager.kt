/*
 * Shows a held interstitial ad or, when none is held, starts loading one. InterstitialLoadCallback
 * stores the loaded ad, and InterstitialShowCallback clears it once shown.
 */
package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdManager : AdShower {

    var interstitialAd : InterstitialAd? = null

    private var adRequest : AdRequest = AdRequest.Builder().build()

    override fun showAd(context: Context, skipAd : Boolean) {
        if(skipAd) {
            return
        }

        //fetch if ad not loaded
        if(interstitialAd == null && !skipAd) {
            val adUnitId = "YOUR_AD_UNIT_ID"
            val loadCallback = InterstitialLoadCallback(this)
            // Loading finishes later through the callback, so this call cannot show the ad it
            // requests.
            InterstitialAd.load(context, adUnitId, adRequest, loadCallback)
        }

        interstitialAd?.let {
            it.fullScreenContentCallback = InterstitialShowCallback(this)
        }
        // try to show ad
        interstitialAd?.show(context as Activity)
            ?: Log.d("TAG", "The interstitial ad wasn't ready yet.")
    }

}
