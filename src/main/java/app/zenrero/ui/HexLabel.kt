/*
 * Holds a composable lambda that renders the localized hex-value label for the text field.
 */
package app.zenrero.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import talvovo.android.zenrero.R

object HexLabel {
    val instance: @Composable () -> Unit = { 
        Text(stringResource(id = R.string.text_textfield_label_hexvalue))
    }
}
