package ads

/**
 * Billing as the activity sees it: update() refreshes what is bought.
 */
interface BillingRepository {

    suspend fun update()

}
