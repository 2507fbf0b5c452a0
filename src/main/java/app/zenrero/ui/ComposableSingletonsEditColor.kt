/*
 * Holds one shared lambda that draws the edit-color icon.
 */
package app.zenrero.ui

import androidx.compose.runtime.Composable

object ComposableSingletonsEditColor {

	val editColorIcon: @Composable () -> Unit = { EditColorButtonContent() }
}
