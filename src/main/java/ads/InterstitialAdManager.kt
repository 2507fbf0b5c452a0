package ads

import android.app.Activity
import android.content.Context
import android.util.Log

internal class InterstitialAdManager : AdShower {

    var interstitialAd : g6.a_2? = null

    private var adRequest : w5.e = w5.e(w5.e.a_2())

    override fun showAd(context: Context, skipAd : Boolean) {
        if(skipAd) {
            return
        }

        //fetch if ad not loaded
        if(interstitialAd == null && !skipAd) {
            val adUnitId = "YOUR_AD_UNIT_ID"
            val load = InterstitialLoadCallback(this)
            g6.a_2.b(context, adUnitId, adRequest, load)
        }

        // The show callback is attached before showing so it can clear the ad. Showing requires
        // context to be an Activity, or the cast throws.
        interstitialAd?.let {
            it.c(InterstitialShowCallback(this))
        }
        // try to show ad
        interstitialAd?.e(context as Activity)
            ?: Log.d("TAG", "The interstitial ad wasn't ready yet.")
    }

}
