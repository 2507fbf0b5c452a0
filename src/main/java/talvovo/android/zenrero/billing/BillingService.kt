package talvovo.android.zenrero.billing

import android.app.Application
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The app's link to Play Billing: per product, its details and whether it is bought. The
 * consumable ids are taken for the provider's call; the app sells none.
 */
class BillingService(
    application: Application,
    private val inAppSkus: Array<String>,
    consumableSkus: Array<String>,
    private val subscriptionSkus: Array<String>
) : PurchasesUpdatedListener, BillingClientStateListener {

    // Main, because the billing flow must be launched on the UI thread.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /** Per product id: true while it is bought. */
    val productStates: Map<String, MutableStateFlow<Boolean>> =
        (inAppSkus + subscriptionSkus).associateWith { MutableStateFlow(false) }

    /** Per product id: its details from the store, null until update() loads them. */
    val skus: Map<String, MutableStateFlow<SkuDetails?>> =
        (inAppSkus + subscriptionSkus).associateWith { MutableStateFlow<SkuDetails?>(null) }

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            scope.launch { update() }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Queries fail until the next start connects again.
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        scope.launch { update() }
    }

    /** Loads the products' details and which of them are bought. */
    suspend fun update() {
        loadSkuDetails("inapp", inAppSkus)
        loadSkuDetails("subs", subscriptionSkus)
        val bought = getPurchases(inAppSkus, "inapp") + getPurchases(subscriptionSkus, "subs")
        productStates.forEach { (sku, state) -> state.value = bought.any { sku in it.skus } }
    }

    /** The completed purchases of this type ("inapp" or "subs") that hold one of these products. */
    suspend fun getPurchases(skus: Array<String>, type: String): List<Purchase> =
        billingClient.queryPurchasesAsync(type).purchasesList.filter { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.skus.any { it in skus }
        }

    private suspend fun loadSkuDetails(type: String, ids: Array<String>) {
        if (ids.isEmpty()) return
        val params = SkuDetailsParams.newBuilder().setType(type).setSkusList(ids.toList()).build()
        billingClient.querySkuDetails(params).skuDetailsList?.forEach { skus[it.sku]?.value = it }
    }

    companion object {
        /** The one service of the application; the DI provider sets it. */
        @Volatile
        @JvmField
        var instance: BillingService? = null
    }
}
