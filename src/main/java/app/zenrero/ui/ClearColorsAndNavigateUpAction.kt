/*
 * Builds a no-argument callback from a context, navigator and view model, and each call passes a
 * new ClearColorsAction to navigateUpAfter.
 */
package app.zenrero.ui

import android.content.Context
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import androidx.navigation.NavHostController

/**
 * Implementing () -> Unit lets an instance stand in for a plain lambda callback.
 */
class ClearColorsAndNavigateUpAction(
    private val context: Context,
    private val navigator: NavHostController,
    private val viewModel: ZenreRoViewModel
): () -> Unit {
    /**
     * Invoking hands a ClearColorsAction to navigateUpAfter with the navigator.
     */
    override fun invoke() {
        navigateUpAfter(ClearColorsAction(viewModel, context), navigator)
    }
}
