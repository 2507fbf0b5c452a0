/*
 * Wraps a no-argument callback that asks the view model to play an interstitial with the held
 * context.
 */
package app.zenrero.ui

import android.content.Context
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

class PlayInterstitialAction(
    private val model: ZenreRoViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        model.playInterstitial(context)
    }
}
