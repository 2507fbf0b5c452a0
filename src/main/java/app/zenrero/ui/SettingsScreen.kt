/*
 * Shows a settings page with a top bar whose navigation content calls navigateUp to go back; the
 * scaffold body is empty, so only the bar is drawn.
 */
package app.zenrero.ui

import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable

@Composable
fun SettingsScreen(navigateUp: () -> Unit) {
    Scaffold(
        topBar = {
                TopAppBar(
                    title = ComposableSingletonsSettings.settingsTitle,
                    navigationIcon = {
                        TopBarNavigationContent(onNavigateBack = navigateUp)()
                    }
                )
        }
    ) {

    }
}
