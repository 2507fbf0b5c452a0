package app.zenrero.compare

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.slider.AlertDialog

@Composable
fun showSelectorSizeDialog(onDismiss: () -> Unit) {
    // Arguments are positional around the named ones, so confirmButton and dismissButton must keep
    // their places for onDismiss to stay last.
    AlertDialog(
        null,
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
