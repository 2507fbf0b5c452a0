/*
 * Launches a billing purchase flow for the products in flowParams, first attaching the user's
 * single existing subscription as the one to replace. invokeSuspend reads current subscriptions
 * from BillingService and fills the replacement part of flowParams. It then runs a local function
 * that validates the product list, checks client capability flags, builds a request Bundle, waits
 * for a buy-intent Bundle and hands its PendingIntent to ProxyBillingActivity. Malformed product
 * input throws, while each other failure is returned as a d5.k_2 result. A zero response code sets
 * billingFlowInProcess on the service.
 */
package ads

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails

import d5.f0
import d5.v_2
import d5.w_2

import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import talvovo.android.zenrero.billing.BillingService

/**
 * service supplies current purchases, billingClient and the in-process flag; flowParams is read
 * for its product list a and receives the replacement builder in b; activity supplies the intent
 * extras and starts the purchase screen.
 */
internal class BillingFlowContinuation(private val service: BillingService, private val skus: Array<String>, private val flowParams: d5.j_2.a_2, private val activity: Activity) {

    /**
     * Replacement setup must run before the launch, because the launch copies flowParams.b.a()
     * into the request; afterwards only a zero response code changes service state.
     */
    suspend fun invokeSuspend() {
        //upgrade current subscription
        val current = service.getPurchases(skus, "subs")
        // Only exactly one matching subscription is treated as replaceable; with none nothing is
        // attached, and with two or more only an error is logged, so flowParams.b keeps whatever
        // it held before.
        when (current.size) {
            0 -> {
                // no subscription to replace
            }
            1 -> {
                val oldSku = current[0]
                val oldPurchaseToken = oldSku.a()
                // Only the token can satisfy these checks here: an empty value from a() fails the
                // second check and throws, while a non-empty one passes both.
                val isSubscriptionUpgradeDowngradeOperation =
                    !TextUtils.isEmpty(oldPurchaseToken) ||
                            !TextUtils.isEmpty(null)
                val hasExternalTransactionId = !TextUtils.isEmpty(null)
                if (isSubscriptionUpgradeDowngradeOperation && hasExternalTransactionId) {
                    throw IllegalArgumentException(
                        "Please provide Old SKU purchase information(token/id) or "
                                + "original external transaction id, not both."
                    )
                }
                if (!isSubscriptionUpgradeDowngradeOperation && !hasExternalTransactionId) {
                    throw IllegalArgumentException(
                        "Old SKU purchase information(token/id) or "
                                + "original external transaction id must be provided."
                    )
                }
                // The token is stored with 0 in a c_2, then copied into its builder (a to a, b to
                // c), and that builder replaces flowParams.b for the launch below.
                val subscriptionUpdateParams = d5.j_2.c_2()
                subscriptionUpdateParams.a = oldPurchaseToken
                subscriptionUpdateParams.b = 0
                val subscriptionUpdateParamsBuilder = d5.j_2.c_2.a_2()
                subscriptionUpdateParamsBuilder.a = subscriptionUpdateParams.a
                subscriptionUpdateParamsBuilder.c = subscriptionUpdateParams.b
                flowParams.b = subscriptionUpdateParamsBuilder
            }
            else -> {
                Log.e(
                    "TrivialDrive:BillingService",
                    "${current.size} subscriptions subscribed to. Upgrade not possible."
                )
            }
        }

        val billingClient = service.billingClient

        // Returns a d5.k_2 result for client and service failures instead of throwing; only
        // malformed product input raises IllegalArgumentException, so callers see those as
        // exceptions rather than results.
        fun launchBillingFlow(): d5.k_2 {
            // validate and build the flow parameters
            val skuDetailsList = flowParams.a
            // Both a null list and an empty one are rejected, which also guarantees that products
            // below has a first element.
            val hasSkuDetails = skuDetailsList != null && !skuDetailsList.isEmpty()
            if (!hasSkuDetails) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            if (flowParams.a.contains(null)) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
            // With a single product no type or package checks are needed; with several, each is
            // compared against the first.
            if (flowParams.a.size > 1) {
                val firstSku = flowParams.a[0]
                val skuType = firstSku.a()
                for (sku in flowParams.a) {
                    // A pair is exempt when either side is play_pass_subs: types subs and inapp
                    // throw, while play_pass_subs with inapp passes.
                    if (skuType != "play_pass_subs" && sku.a() != "play_pass_subs" && skuType != sku.a()) {
                        throw IllegalArgumentException("SKUs should have the same type.")
                    }
                }
                // Package names are compared with the same play_pass_subs exemption; optString
                // yields an empty string for an absent key, so two products both lacking it match.
                val packageName = firstSku.b.optString("packageName")
                for (sku in flowParams.a) {
                    if (skuType != "play_pass_subs" && sku.a() != "play_pass_subs" &&
                        packageName != sku.b.optString("packageName")
                    ) {
                        throw IllegalArgumentException("All SKUs must have the same package name.")
                    }
                }
            }
            val billingFlowParams = d5.j_2()
            // a becomes true only when the first product carries a package name; that flag later
            // counts as an extra parameter that requires E.
            billingFlowParams.a = hasSkuDetails && !flowParams.a[0].b.optString("packageName").isEmpty()
            billingFlowParams.b = null
            billingFlowParams.c = null
            billingFlowParams.d = flowParams.b.a()
            billingFlowParams.f = if (flowParams.a != null) ArrayList(flowParams.a) else ArrayList()
            billingFlowParams.g = false
            billingFlowParams.e = k7.b_2.z

            // From here on, each failing capability check passes its result to N and returns it,
            // so N sees every returned failure while the success result at the end skips it.
            if (!billingClient.K()) {
                val responseCode = f0.l
                billingClient.N(responseCode)
                return responseCode
            }
            val products = ArrayList<SkuDetails>()
            products.addAll(billingFlowParams.f)
            val productDetailsParamsList = billingFlowParams.e
            val productDetails = products.firstOrNull()
            val productDetailsParamsIterator = productDetailsParamsList.iterator()
            // Only the first element of e is examined; it stays null when e is empty, and later
            // decides whether a missing package name throws.
            val productDetailsParams =
                (if (productDetailsParamsIterator.hasNext()) productDetailsParamsIterator.next() else null) as d5.j_2.b_2?
            if (productDetails == null) {
                throw NullPointerException()
            }
            // The first product's id and type drive the request; further products travel only as
            // additionalSkus in the bundle.
            val productId = productDetails.b.optString("productId")
            val productType = productDetails.a()
            // Subscription purchases need C; the type is taken from the first product only.
            if (productType == "subs" && !billingClient.C) {
                k7.i.f("BillingClient", "Current client doesn't support subscriptions.")
                val responseCode = f0.n
                billingClient.N(responseCode)
                return responseCode
            }
            // Any non-default parameter (account or profile id, nonzero d.b, package-name flag a
            // or personalized flag g) requires E; with all defaults the check passes even without
            // E.
            if (!(billingFlowParams.b == null && billingFlowParams.c == null &&
                        billingFlowParams.d.b == 0 && !billingFlowParams.a && !billingFlowParams.g) &&
                !billingClient.E
            ) {
                k7.i.f(
                    "BillingClient",
                    "Current client doesn't support extra params for buy intent."
                )
                val responseCode = f0.h
                billingClient.N(responseCode)
                return responseCode
            }
            // More than one product requires J; for example two products with J false return f0.o.
            if (products.size > 1 && !billingClient.J) {
                k7.i.f("BillingClient", "Current client doesn't support multi-item purchases.")
                val responseCode = f0.o
                billingClient.N(responseCode)
                return responseCode
            }
            // A non-empty e requires the K field, which is separate from the K() method checked
            // above.
            if (!productDetailsParamsList.isEmpty() && !billingClient.K) {
                k7.i.f(
                    "BillingClient",
                    "Current client doesn't support purchases with ProductDetails."
                )
                val responseCode = f0.q
                billingClient.N(responseCode)
                return responseCode
            }
            val intentFuture: Future<*>
            // Only when E is true is a bundle of extra parameters built and handed to v_2 with a
            // chosen API version; otherwise w_2 receives just the product id and type.
            if (billingClient.E) {
                val supportsV9 = billingClient.F
                val pendingPurchasesEnabled = billingClient.L
                val alternativeBillingEnabled = billingClient.M
                val bundle = Bundle()
                bundle.putString("playBillingLibraryVersion", billingClient.b)
                val prorationMode = billingFlowParams.d.b
                // Zero is treated as no value and left out of the bundle.
                if (prorationMode != 0) {
                    bundle.putInt("prorationMode", prorationMode)
                }
                if (!TextUtils.isEmpty(billingFlowParams.b)) {
                    bundle.putString("accountId", billingFlowParams.b)
                }
                if (!TextUtils.isEmpty(billingFlowParams.c)) {
                    bundle.putString("obfuscatedProfileId", billingFlowParams.c)
                }
                if (billingFlowParams.g) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList<String?>(null)))
                }
                if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                    bundle.putString("oldSkuPurchaseToken", billingFlowParams.d.a)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("originalExternalTransactionId", null)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null)
                }
                // Both F and L must be set for this flag to be sent.
                if (supportsV9 && pendingPurchasesEnabled) {
                    bundle.putBoolean("enablePendingPurchases", true)
                }
                if (alternativeBillingEnabled) {
                    bundle.putBoolean("enableAlternativeBilling", true)
                }
                // Cleared below when the first product lacks a package name, which rules out API
                // version 15.
                var hasSkuPackageName = true
                if (!products.isEmpty()) {
                    val skuDetailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    val offerIds = ArrayList<String>()
                    val offerTypes = ArrayList<Int>()
                    val serializedDocIds = ArrayList<String>()
                    var hasOfferIdToken = false
                    var hasOfferId = false
                    var hasOfferType = false
                    var hasSerializedDocId = false
                    // The offer lists gain one entry per product, even empty ones, so their
                    // indices match the products; skuDetailsTokens skips empty tokens and may be
                    // shorter. Example: offer types 0 and 2 give [0, 2] and set hasOfferType.
                    for (sku in products) {
                        if (!sku.b.optString("skuDetailsToken").isEmpty()) {
                            skuDetailsTokens.add(sku.b.optString("skuDetailsToken"))
                        }
                        // The camelCase key is preferred; the snake_case key is read only when the
                        // first is absent or empty.
                        var offerIdToken = sku.b.optString("offerIdToken")
                        if (offerIdToken.isEmpty()) {
                            offerIdToken = sku.b.optString("offer_id_token")
                        }
                        val offerId = sku.b.optString("offer_id")
                        val offerType = sku.b.optInt("offer_type")
                        val serializedDocId = sku.b.optString("serializedDocid")
                        offerIdTokens.add(offerIdToken)
                        hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                        offerIds.add(offerId)
                        hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                        offerTypes.add(offerType)
                        hasOfferType = hasOfferType or (offerType != 0)
                        hasSerializedDocId = hasSerializedDocId or !TextUtils.isEmpty(serializedDocId)
                        serializedDocIds.add(serializedDocId)
                    }
                    // Each list is added only if at least one entry is non-empty or nonzero, as
                    // tracked by the has flags; all-zero offer types leave that list out.
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (hasOfferIdToken) {
                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    }
                    if (hasOfferId) {
                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                    }
                    if (hasOfferType) {
                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                    }
                    if (hasSerializedDocId) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                    }
                    // The first product is sent separately as productId, so only indices 1 onward
                    // go here; three products give two additionalSkus and two matching types.
                    if (products.size > 1) {
                        val additionalSkus = ArrayList<String>(products.size - 1)
                        val additionalSkuTypes = ArrayList<String>(products.size - 1)
                        for (index in 1 until products.size) {
                            additionalSkus.add(products[index].b.optString("productId"))
                            additionalSkuTypes.add(products[index].a())
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                } else {
                    val additionalSkus = ArrayList<String>(productDetailsParamsList.size - 1)
                    val additionalSkuTypes = ArrayList<String>(productDetailsParamsList.size - 1)
                    val skuDetailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    if (productDetailsParamsList.size > 0) {
                        throw NullPointerException()
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                }
                // The offer token list requires H; a product with a non-empty offerIdToken on a
                // client without H returns f0.p before any request is sent.
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.H) {
                    val responseCode = f0.p
                    billingClient.N(responseCode)
                    return responseCode
                }
                // The package name comes from the first product; when it is missing, a non-null
                // first element of e throws, otherwise hasSkuPackageName is cleared.
                if (!TextUtils.isEmpty(productDetails.b.optString("packageName"))) {
                    bundle.putString("skuPackageName", productDetails.b.optString("packageName"))
                } else {
                    if (productDetailsParams != null) {
                        throw NullPointerException()
                    }
                    hasSkuPackageName = false
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null)
                }
                // A PROXY_PACKAGE extra on the activity's intent is forwarded with its installed
                // versionName, read through the package manager of billingClient.z; an uninstalled
                // package records "package not found" instead of failing.
                val activityIntent = activity.intent
                if (activityIntent == null) {
                    k7.i.f("BillingClient", "Activity's intent is null.")
                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE")
                    bundle.putString("proxyPackage", proxyPackage)
                    try {
                        bundle.putString(
                            "proxyPackageVersion",
                            billingClient.z.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        bundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                // pick the highest buy intent API version the client supports
                val apiVersion =
                    if (billingClient.K && !productDetailsParamsList.isEmpty()) {
                        17
                    } else if (billingClient.I && hasSkuPackageName) {
                        15
                    } else if (billingClient.F) {
                        9
                    } else {
                        6
                    }
                // Both branches submit their task through P with 5000 and billingClient.x; the
                // wait below applies its own 5000 ms limit to the returned future.
                intentFuture = billingClient.P(
                    v_2(billingClient, apiVersion, productId, productType, billingFlowParams, bundle), 5000L,
                    null, billingClient.x
                )
            } else {
                intentFuture = billingClient.P(
                    w_2(billingClient, productId, productType), 5000L,
                    null, billingClient.x
                )
            }
            // The specific catches must precede the general Exception one: timeouts and
            // cancellations map to f0.m, and any other failure while waiting or starting the
            // activity maps to f0.l.
            try {
                val buyIntentBundle = intentFuture.get(
                    5000L,
                    TimeUnit.MILLISECONDS
                ) as Bundle?
                val responseCode: Int = k7.i.a(buyIntentBundle, "BillingClient")
                val debugMessage: String = k7.i.d(buyIntentBundle, "BillingClient")
                // A nonzero code from k7.i.a is returned as a new d5.k_2 carrying the message from
                // k7.i.d, and the purchase screen is not started.
                if (responseCode != 0) {
                    k7.i.f(
                        "BillingClient",
                        "Unable to buy item, Error response code: $responseCode"
                    )
                    val result = d5.k_2()
                    result.a = responseCode
                    result.b = debugMessage
                    billingClient.N(result)
                    return result
                }

                // On code zero, the PendingIntent stored under BUY_INTENT is handed to
                // ProxyBillingActivity, started from the caller's activity, and the function then
                // returns f0.k.
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra(
                    "BUY_INTENT", buyIntentBundle!!.getParcelable<PendingIntent>("BUY_INTENT")
                )
                activity.startActivity(intent)
            } catch (e: TimeoutException) {
                k7.i.g(
                    "BillingClient", "Time out while launching billing flow. Try to reconnect", e
                )
                val result = f0.m
                billingClient.N(result)
                return result
            } catch (e: CancellationException) {
                k7.i.g(
                    "BillingClient", "Time out while launching billing flow. Try to reconnect", e
                )
                val result = f0.m
                billingClient.N(result)
                return result
            } catch (e: Exception) {
                k7.i.g(
                    "BillingClient", "Exception while launching billing flow. Try to reconnect", e
                )
                val result = f0.l
                billingClient.N(result)
                return result
            }
            return f0.k
        }

        val billingResult = launchBillingFlow()

        // Only a zero code marks the flow as in progress; any failure leaves the flag untouched
        // and logs message b.
        if (billingResult.a == 0) {
            service.billingFlowInProcess.value = true
        } else {
            Log.e("TrivialDrive:BillingService", "Billing failed: + ${billingResult.b}")
        }
    }
}
