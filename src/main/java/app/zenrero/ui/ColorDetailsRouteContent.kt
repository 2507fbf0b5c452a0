/*
 * Shows the color details screen inside a horizontal slide animation, handing the back stack
 * entry, navigation controller and both view models to ColorDetailsVisibilityContent.
 */
package app.zenrero.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

@Composable
fun ColorDetailsRouteContent(
    context: Context,
    navController: NavHostController,
    detailsViewModel: ColorDetailsViewModel,
    mixerViewModel: ZenreRoViewModel,
    backStackEntry: NavBackStackEntry
) {
    // Remembered so the flag keeps its value across recompositions; it starts true, so the content
    // is visible on first composition.
    val isVisible = remember { mutableStateOf(true) }
    // Both offsets use the full content width, so the screen enters from one width off to the
    // right and exits back to that spot.
    AnimatedVisibility(
        visible = isVisible.value,
        enter = slideInHorizontally(initialOffsetX = { it }),
        exit = slideOutHorizontally(targetOffsetX = { it })
    ) {
        ColorDetailsVisibilityContent(context, backStackEntry, navController, mixerViewModel, detailsViewModel)
    }
}
