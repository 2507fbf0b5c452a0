package ads

import kotlinx.coroutines.flow.StateFlow

/**
 * One product's purchase state, as billing reports it: true while it is bought.
 */
class PurchaseItem(val purchased: StateFlow<Boolean>)
