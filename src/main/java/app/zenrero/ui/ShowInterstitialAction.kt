/*
 * Forwards each invocation to the view model's playInterstitial, passing the Context given at
 * construction.
 */
package app.zenrero.ui

import android.content.Context
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

class ShowInterstitialAction(
    private val viewModel: ZenreRoViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.playInterstitial(context)
    }
}
