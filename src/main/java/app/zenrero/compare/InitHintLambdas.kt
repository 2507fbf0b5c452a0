/*
 * Composable slots for the hint dialog, each rendering one string resource as Text.
 */
package app.zenrero.compare

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import talvovo.android.zenrero.R

/**
 * Typed with a RowScope receiver so it fits TextButton's content slot.
 */
val initHintButtonLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_dialog_inithint_button_okay))
}

val initHintTitleLambda = @Composable() {
    Text(stringResource(R.string.text_dialog_inithint_title))
}

val initHintTextLambda = @Composable() {
    Text(stringResource(R.string.text_dialog_inithint_text_1))
}
