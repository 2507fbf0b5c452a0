/*
 * Draws the card for the target color. It shows a title, then either a tinted relief image with
 * the hex code over it or an add hint, and a best-mix button only when a color is set. A long
 * press copies the hex value and a tap passes the color's id to onEditDesiredColor. Both handlers
 * do nothing when color is null.
 */
package app.zenrero.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import talvovo.android.zenrero.R
import model.TrueColor
import app.zenrero.util.contrastColor

@Composable
fun DesiredColorCard(
    modifier: Modifier,
    color: TrueColor?,
    onEditDesiredColor: (Long) -> Unit,
    onCalculate: () -> Unit
) {
    // Read here because the long-press handler needs a Context for the clipboard and toast, and
    // composition locals cannot be read inside the pointerInput block.
    val context = LocalContext.current

    // pointerInput is keyed on color, so the gesture block restarts with new handlers when the
    // color changes; without the key the handlers would keep the first color they were built with.
    Column(
        modifier = modifier
            .testTag(stringResource(R.string.tag_view_desired_color_card))
            .pointerInput(color) {
                // Long press copies the hex value, tap opens the color for editing
                detectTapGestures(
                    onLongPress = ClipboardCopyHandler(color, context),
                    onTap = EditColorTapHandler(color, onEditDesiredColor)
                )
            }
    ) {
        Text(
            text = stringResource(R.string.text_card_title_desiredcolor),
            modifier = Modifier.padding(8.dp)
        )

        Box(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            // A color whose argb is 0 is handled like no color, so fully transparent black shows
            // the add hint instead of a swatch.
            if (color != null && color.argb != 0) {
                // The lighting filter multiplies the image by the color and adds black, so the
                // relief keeps its shading in the chosen hue.
                Image(
                    painter = painterResource(R.drawable.color_relief2_mirrored),
                    contentDescription = "color",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    colorFilter = ColorFilter.lighting(Color(color.argb), Color.Black)
                )
                // Stacked over the image in the centered Box; its text color comes from
                // contrastColor applied to the same swatch color.
                Text(
                    text = color.hex(),
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .testTag(stringResource(R.string.tag_text_desired_color_hex)),
                    color = contrastColor(Color(color.argb)),
                    fontSize = MaterialTheme.typography.titleSmall.fontSize
                )
            } else {
                // Half alpha marks this as a placeholder hint and not real content.
                Column(modifier = Modifier.alpha(0.5f).padding(16.dp)) {
                    Icon(Icons.Filled.Add, contentDescription = "add")
                    Text(
                        text = stringResource(R.string.hint_add_desired_color),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        // Uses the same check as the swatch, so the best-mix button appears only when there is a
        // color to match.
        if (color != null && color.argb != 0) {
            Button(
                onClick = onCalculate,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(stringResource(R.string.tag_button_get_best_mix))
            ) {
                Text(text = stringResource(R.string.text_button_get_best_mix))
            }
        }
    }
}
