/*
 * Wraps the view model's ad-free purchase launch as a no-argument click callback.
 */
package app.zenrero.ui

import android.app.Activity
import android.content.Context
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

class BuyAdFreeAction(
    private val mixerViewModel: ZenreRoViewModel,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // The stored context must be an Activity; any other Context makes this cast throw.
        mixerViewModel.launchBuyAdFree(context as Activity)
    }
}
