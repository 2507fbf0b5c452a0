/*
 * Shows selector-size help in app.slider's AlertDialog using the shared title, content and button
 * lambdas; the lone confirm button calls onDismiss, which is also passed as the final argument.
 */
package app.zenrero.compare

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.slider.AlertDialog

@Composable
fun showSelectorSizeDialog(onDismiss: () -> Unit) {
    AlertDialog(
        Modifier,
        selectorTitleLambda,
        selectorContentLambda,
        confirmButton = {
            TextButton(
                onClick = { onDismiss() },
                content = selectorButtonLambda
            )
        },
        dismissButton = null,
        onDismiss
    )
}
