/*
 * Holds shared lambdas for the settings title, the back-arrow icon and an empty padded body, so
 * callers reuse them instead of creating new ones.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

object ComposableSingletonsSettings {

	val settingsTitle: @Composable () -> Unit = { SettingsTitleContent() }

	val backNavigationIcon: @Composable () -> Unit = { BackButtonContent() }

	val emptyContent: @Composable (PaddingValues) -> Unit = { BlankTabContent(it) }
}
