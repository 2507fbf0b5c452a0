/*
 * Shows the color details screen for the colorId carried by the back stack entry, and sends back
 * navigation through a ColorDetailsBackAction built from the same context, navigator and view
 * model.
 */
package app.zenrero.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/**
 * As an AnimatedVisibilityScope extension, this can only be called from inside an animated
 * visibility content block.
 */
@Composable
fun AnimatedVisibilityScope.ColorDetailsVisibilityContent(
    context: Context,
    backStackEntry: NavBackStackEntry,
    navigator: NavHostController,
    viewModel: ZenreRoViewModel,
    detailsViewModel: ColorDetailsViewModel,
) {
    // The !! throws if the entry has no arguments bundle, while a bundle lacking colorId yields 0,
    // the Bundle.getLong default.
    val colorId = backStackEntry.arguments?.getLong("colorId")!!
    // Going back from this screen goes through navigateUpAfter, not a direct popBackStack.
    ColorDetailsRoute(
        zenreRoViewModel = viewModel,
        colorId=colorId,
        detailsViewModel = detailsViewModel,
        onNavigateBack = ColorDetailsBackAction(
            context = context,
            navigator = navigator,
            viewModel = viewModel,
        )
    )
}
