package app.zenrero.ui

import android.content.Context
import androidx.navigation.NavHostController
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

class ColorDetailsBackAction(
    private val context: Context,
    private val navigator: NavHostController,
    private val viewModel: ZenreRoViewModel,
) : () -> Unit {
    override fun invoke() {
        // Passes the built action as onStart, so the interstitial plays before the navigator goes up.
        navigateUpAfter(onStart = PlayInterstitialAction(viewModel, context), navigator)
    }
}
