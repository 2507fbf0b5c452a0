// Stand-in for Play Billing (com.android.billingclient:billing and billing-ktx): only the members that
// the app calls. No store is reached. It answers unpaid: it lists each product asked for, holds no
// purchase unless a test records one with recordPurchase, and a launched billing flow is only recorded.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingClient private constructor() {

    private val purchases = mutableListOf<Purchase>()

    /** The product ids of each billing flow launched, in order. */
    val launchedSkus = mutableListOf<String>()

    /** For tests only: the price the store reports per product id; none is reported otherwise. */
    val prices = mutableMapOf<String, String>()

    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        launchedSkus += params.skuDetails.sku
        return BillingResult(BillingResponseCode.OK)
    }

    /** For tests only: the store now holds a completed purchase of [sku]. */
    fun recordPurchase(sku: String) {
        purchases += Purchase(listOf(sku), Purchase.PurchaseState.PURCHASED)
    }

    internal fun purchasesOf(type: String): List<Purchase> = if (type == "inapp") purchases.toList() else emptyList()

    class Builder internal constructor() {
        fun setListener(listener: PurchasesUpdatedListener) = this

        fun enablePendingPurchases() = this

        fun build() = BillingClient()
    }

    object BillingResponseCode {
        const val OK = 0
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult internal constructor(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

class Purchase internal constructor(val skus: List<String>, val purchaseState: Int) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}

class SkuDetails internal constructor(val sku: String, val price: String?)

class SkuDetailsParams private constructor(internal val skus: List<String>) {
    class Builder internal constructor() {
        private var skus = emptyList<String>()

        fun setType(type: String) = this

        fun setSkusList(skusList: List<String>) = apply { skus = skusList }

        fun build() = SkuDetailsParams(skus)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(internal val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class PurchasesResult internal constructor(val purchasesList: List<Purchase>)

class SkuDetailsResult internal constructor(val skuDetailsList: List<SkuDetails>?)

suspend fun BillingClient.queryPurchasesAsync(skuType: String) = PurchasesResult(purchasesOf(skuType))

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams) =
    SkuDetailsResult(params.skus.map { SkuDetails(it, prices[it]) })
