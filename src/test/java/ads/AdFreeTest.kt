/*
 * Checks that the ad-free product's ownership decides whether the interstitial manager loads and
 * shows an ad. In both tests the billing holder's update runs before the state is read.
 * playInterstitial passes that state as skipAd, then idles the main looper so the posted load and
 * show callbacks run before the asserts.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talvovo.android.zenrero.billing.BillingService

// Billing, its holder and the interstitial manager built as the DI providers build them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdFreeTest {
    private val adFree = "adfree_and_plus_4_colors"
    private val service = BillingService(RuntimeEnvironment.getApplication(), BillingHolder.productIds, arrayOf(), arrayOf())
    private val billing = BillingHolder(service)
    private val interstitials = InterstitialAdManager()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * getValue throws when the service's product states have no entry for this id, rather than
     * returning false.
     */
    private fun owned() = service.productStates.getValue(adFree).value

    // The view model passes the ad-free state as skipAd.
    private fun playInterstitial() {
        interstitials.showAd(activity, owned())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withNothingBoughtAnInterstitialIsLoadedAndShown() {
        runBlocking { billing.update() }
        assertFalse(owned())

        // With nothing owned, the first call leaves a loaded ad in interstitialAd. The second call
        // shows that ad and clears the field.
        playInterstitial()
        val ad = interstitials.interstitialAd!!
        playInterstitial()
        assertTrue(ad.shown)
        assertNull(interstitials.interstitialAd)
    }

    @Test
    fun onceBoughtTheProductIsOwnedAndNoInterstitialIsShown() {
        // The purchase is recorded on the service's billing client first, so that the update below
        // finds it.
        service.billingClient.recordPurchase(adFree)
        runBlocking { billing.update() }
        assertTrue(owned())

        // Not even loaded, so there is nothing to show.
        playInterstitial()
        assertNull(interstitials.interstitialAd)
    }
}
