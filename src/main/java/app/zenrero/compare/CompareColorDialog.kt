/*
 * Shows a modal dialog that puts the result color and the desired color side by side in two equal
 * halves. Each half shows a localized caption and the color's hex string. The dismiss request and
 * the dismiss button both call onDismiss, and nothing in this function hides the dialog, so the
 * caller must keep the visibility state and stop composing the dialog in that callback. The title
 * and the button content come from the shared lambdas in CompareColorsContent.
 */
package app.zenrero.compare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.audio.toHexColor
import app.zenrero.util.contrastColor
import app.slider.AlertDialog
import talvovo.android.zenrero.R

@Composable
fun showCompareDialog(
    resultColor: Color,
    desiredColor: Color,
    onDismiss: () -> Unit
) {
    AlertDialog(onDismissRequest = { onDismiss() },
        title = CompareColorsContent.titleLambda,
        text = {
            Row(modifier = Modifier.fillMaxWidth().height(300.dp)) {
                // Each half is filled with its color; the labels use a readable color on top of it.
                Box(modifier = Modifier.fillMaxHeight().weight(1f).background(resultColor)) {
                    Column {
                        // contrastColor is worked out from the same color this half is filled
                        // with, so the caption stays readable on a light or a dark fill.
                        Text(
                            text = stringResource(id = R.string.text_label_comparedialog_resultcolor),
                            color = contrastColor(resultColor)
                        )
                        Text(text = resultColor.toHexColor(), color = contrastColor(resultColor))
                    }
                }
                // weight(1f) on both boxes splits the full-width row evenly: a row 280 dp wide
                // gives each color a 140 by 300 dp area.
                Box(modifier = Modifier.fillMaxHeight().weight(1f).background(desiredColor)) {
                    Column {
                        Text(
                            text = stringResource(id = R.string.text_label_comparedialog_desiredcolor),
                            color = contrastColor(desiredColor)
                        )
                        Text(text = desiredColor.toHexColor(), color = contrastColor(desiredColor))
                    }
                }
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }, content = CompareColorsContent.buttonLambda)
        })
}
