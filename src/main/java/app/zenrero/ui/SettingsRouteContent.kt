/*
 * Renders the settings destination by wrapping the settings content in an AnimatedVisibility that
 * slides it in vertically. The visibility flag lives in remembered state that starts true and is
 * not changed here, so the content stays shown, and the back stack entry is not read.
 */
package app.zenrero.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

class SettingsRouteContent(
    private val context: Context,
    private val navigator: NavHostController,
    private val viewModel: ZenreRoViewModel
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        val visible = remember { mutableStateOf(value = true) }

        // The content lambda builds an AnimatedSettingsContent and calls it with the animation
        // scope as receiver, and the enter slide starts the content 40 pixels lower.
        AnimatedVisibility(
            visible = visible.value,
            enter = slideInVertically(initialOffsetY = { 40 }),
            exit = slideOutVertically(targetOffsetY = { 0 }),
            content = { AnimatedSettingsContent(context, navigator, viewModel)(this) },
        )
    }
}
