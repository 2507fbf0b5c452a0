/*
 * Starts the purchase of the ad-free product. It logs an analytics event and looks up the
 * product's SKU details in the billing service. If they are found, it launches the billing flow
 * for the given activity; if not, it logs an error.
 */
package app.zenrero.coroutines

import android.app.Activity
import android.util.Log
import ads.BillingHolder
import com.android.billingclient.api.BillingFlowParams
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.launch

fun buyAdFreeCoroutine(model: ZenreRoViewModel, activity: Activity) {
    model.analytics.logEvent("BUY_AD_FREE_CALLED", null)
    // The cast throws ClassCastException if model.billing is not a BillingHolder.
    val billingService = (model.billing as BillingHolder).billingService
    val skuDetails = billingService.skus["adfree_and_plus_4_colors"]?.value
    if (skuDetails != null) {
        val flowParams = BillingFlowParams.newBuilder().apply {
            setSkuDetails(skuDetails)
        }
        // The flow starts in the billing service's own scope, so this function returns before it
        // begins.
        billingService.scope.launch {
            billingService.billingClient.launchBillingFlow(activity, flowParams.build())
        }
    } else {
        Log.e("TrivialDrive:BillingService", "SkuDetails not found for: adfree_and_plus_4_colors")
    }
}
