/*
 * Shows an alert dialog whose title, body and button label come from CameraTipsContent, calling
 * onDismiss on dismissal or when its button is pressed.
 */
package app.zenrero.compare

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.slider.AlertDialog

object CameraTipsDialog{
    @Composable
    fun show(
      onDismiss: () -> Unit,

    ) {


        AlertDialog(
            onDismissRequest = {onDismiss()},
            title = {CameraTipsContent.titleLambda()},
            text = {CameraTipsContent.bodyLambda()},
            confirmButton = {
                TextButton(onClick = { onDismiss() }) {CameraTipsContent.buttonLambda(this)}
            }
        )

    }


}
