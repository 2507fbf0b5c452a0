/*
 * Holds a composable lambda that renders the "G:" field label.
 */
package app.zenrero.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object GreenLabel {
    val instance: @Composable () -> Unit = { 
        Text("G:")
    }
}
