/*
 * Gathers the red, green, blue and hex label lambdas in one object, each reusing its label
 * object's instance.
 */
package app.zenrero.ui

import androidx.compose.runtime.Composable

object ColorFieldLabels {
    val redLabel: @Composable () -> Unit = RedLabel.instance
    val greenLabel: @Composable () -> Unit = GreenLabel.instance
    val blueLabel: @Composable () -> Unit = BlueLabel.instance
    val hexLabel: @Composable () -> Unit = HexLabel.instance
}
