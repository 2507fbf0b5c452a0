/*
 * Holds one shared lambda that draws the add-source-color icon.
 */
package app.zenrero.ui

import androidx.compose.runtime.Composable

object ComposableSingletonsAddColor {

	val addSourceColorIcon: @Composable () -> Unit = { AddSourceColorButtonContent() }
}
