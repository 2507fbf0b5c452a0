package ads

import talvovo.android.zenrero.billing.BillingService

/**
 * Hands the application's billing service to the activity and the view model.
 */
class BillingHolder(val billingService: BillingService) : BillingRepository {

    override suspend fun update() = billingService.update()

    companion object {
        /** The in-app products on sale. */
        @JvmField
        val productIds = arrayOf("adfree_and_plus_4_colors")
    }
}
