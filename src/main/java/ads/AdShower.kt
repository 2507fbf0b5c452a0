/*
 * Contract for showing an ad; InterstitialAdManager does nothing when skipAd is true.
 */
package ads

import android.content.Context

interface AdShower {

    fun showAd(context: Context, skipAd : Boolean)

}
