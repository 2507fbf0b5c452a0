/*
 * Shows a hint in a Material alert dialog built from the shared title, text and button lambdas.
 */
package app.zenrero.compare

import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
fun showInitHintDialog(onDismiss: () -> Unit) {
    AlertDialog(
        confirmButton = { TextButton(onClick = { onDismiss() }, content = initHintButtonLambda) },
        onDismissRequest = onDismiss,
        dismissButton = null,
        text = initHintTextLambda,
        title = initHintTitleLambda
    )
}
