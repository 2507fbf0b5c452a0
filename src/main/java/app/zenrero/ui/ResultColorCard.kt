/*
 * Shows a titled card for one result color. When a color is given and visible is true, a drawable
 * is tinted with that color and its hex code is laid over it; otherwise a faded icon and hint
 * appear. Tapping the area below the title copies the hex code to the clipboard and shows a short
 * toast. The click handler checks only that color is non-null, not visible, so a hidden but
 * non-null color is still copied.
 */
package app.zenrero.ui

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotInterested
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.audio.copyToClipboard
import model.TrueColor
import app.zenrero.util.contrastColor
import talvovo.android.zenrero.R

@Composable
fun ResultColorCard(modifier: Modifier, color: TrueColor?, visible: Boolean) {
    val context = LocalContext.current
    val title = stringResource(R.string.text_card_resultcolor_title)
    // The test tag comes from a string resource, so UI tests can find the card by the same
    // resource.
    Column( modifier = modifier.testTag(stringResource(R.string.tag_view_result_color_card))) {
        Text(
            text = title,
            modifier = Modifier.padding(8.dp)
        )
        // The click target is the whole padded box, so it covers both the tinted image and the
        // placeholder.
        Box(modifier = Modifier.fillMaxWidth().padding(8.dp)
                .clickable(
                    onClick = {
                        if (color != null) {
                            // Copying, and the toast that tells of it, happen only when a color
                            // exists, because hex() needs a non-null color.
                            copyToClipboard(context, color.hex())
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.text_toast_color_copied_to_clipboard),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                )
        ) {
            // Inside the else branch, color is smart-cast to non-null, which lets color.argb and
            // hex() be used directly.
            if (color == null || !visible) {
                // Alpha 0.5 dims the icon and the hint together to show that there is nothing to
                // display.
                Column(modifier = Modifier.alpha(0.5f).padding(16.dp)) {
                    Icon(
                        imageVector = Icons.Filled.NotInterested, contentDescription = ""
                    )
                    Text(
                        stringResource(R.string.hint_no_colors_to_mix),
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                // The lighting filter multiplies each pixel's channels by the color's channels and
                // adds nothing. White parts of the drawable take the exact color, and darker parts
                // become darker shades of it.
                Image(
                    painter = painterResource(R.drawable.color_relief2),
                    contentDescription = "color",
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.lighting(
                        multiply = Color(color.argb),
                        add = Color.Transparent
                    ),
                    modifier = Modifier
                        .fillMaxWidth())
                // As a later child of the Box, the text is drawn over the image. Its color comes
                // from contrastColor on the same ARGB value, so it stays readable on the tint.
                Text(
                    text = color.hex(),
                    modifier = Modifier.padding(start = 0.dp, top = 10.dp),
                    color = contrastColor(Color(color.argb)),
                    fontSize = MaterialTheme.typography.body1.fontSize,
                )
            }
        }
    }
}
