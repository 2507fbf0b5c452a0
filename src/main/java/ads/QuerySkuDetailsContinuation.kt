/*
 * Resumption step for querySkuDetailsAsync: h records the delivered result, sets the top bit of
 * stateFlags and calls querySkuDetailsAsync again with this object.
 */
package ads

import talvovo.android.zenrero.billing.BillingService

internal class QuerySkuDetailsContinuation(private val owner: BillingService, completion: kb.d_2<Any?>) : mb.c_2(completion) {

    var stateFlags = 0
    var service: BillingService? = null
    var result: Any? = null

    override fun h(result: Any?): Any? {
        this.result = result
        stateFlags = stateFlags or Int.MIN_VALUE
        return BillingService.querySkuDetailsAsync(owner, this)
    }
}
