/*
 * Draws one source color as a row with three parts: a swatch showing its mix amount, a slider
 * running from 0 to 20, and a delete button. Tapping the swatch calls onOpenDetails. Long-pressing
 * it copies the color's hex to the clipboard and shows a toast. The displayed amount is kept in
 * local state, so the slider and label react at once while the new value goes out through
 * onValueChange. The local amount follows the incoming color only while no slider press is in
 * progress. Test tags join a string resource with the color's hex, so each color gets its own
 * tags.
 */
package app.zenrero.ui

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.audio.copyToClipboard
import talvovo.android.zenrero.R
import kotlin.math.roundToInt
import model.WeightedColorPair
import app.zenrero.util.contrastColor

/**
 * Displays a single source color with its mix amount and controls to change and delete it.
 */
@Composable
fun SourceColorRow(
    modifier: Modifier,
    color: WeightedColorPair,
    onValueChange: (Int) -> Unit = {},
    onOpenDetails: () -> Unit = {},
    onDelete: () -> Unit = {},
) {
    // The slider uses this source, so the drag state read below comes from the slider itself.
    val interactionSource = remember { MutableInteractionSource() }
    // The slider's onValueChange reads this flag and ignores changes while a drag is under way.
    val isDragged by interactionSource.collectIsDraggedAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    val context = LocalContext.current
    // Set true when a slider change is accepted and reset in onValueChangeFinished. It tells the
    // effect below not to overwrite the amount the user is setting.
    var isSliderPressed by remember { mutableStateOf(false) }
    // Starts at 0 and receives the color's real amount when the effect first runs.
    var mixAmount by remember { mutableStateOf(0) }

    // Runs again whenever weightedColor changes. While a press is in progress it skips the copy,
    // so an incoming value does not replace the one under the user's finger.
    LaunchedEffect(color.weightedColor) {
        if (!isSliderPressed) {
            mixAmount = color.weightedColor.amount
        }
    }

    Box(
        modifier = modifier
            .padding(start = 8.dp, top = 8.dp, end = 8.dp),
    ) {
        // Builds the Compose color from the ARGB int once. It tints the swatch, picks the label's
        // contrast color and colors the slider.
        val sourceColor = Color(color.trueColor.argb)
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Box(
                modifier = Modifier
                    .testTag(stringResource(R.string.tag_card_source_color) + "_" + color.trueColor.hex())
                    .fillMaxHeight()
                    .padding(8.dp)
                    .pointerInput(color) {
                        // A long press copies the hex and shows a long toast. A plain tap opens
                        // the details.
                        detectTapGestures(
                            onLongPress = {
                                copyToClipboard(context, color.trueColor.hex())
                                Toast.makeText(
                                    context,
                                    context.resources.getString(R.string.text_toast_color_copied_to_clipboard),
                                    Toast.LENGTH_LONG
                                ).show()
                            },
                            onTap = {
                                onOpenDetails()
                            }
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                // The lighting filter multiplies the drawable's colors by the source color to tint
                // the swatch.
                Image(
                    painter = painterResource(id = R.drawable.color_motiv),
                    contentDescription = "color",
                    colorFilter = ColorFilter.lighting(sourceColor, Color.Unspecified)
                )
                // Shows the local mixAmount rather than the color's stored amount, so the label
                // follows the slider straight away.
                Text(
                    text = mixAmount.toString(),
                    modifier = Modifier.testTag(
                        stringResource(R.string.tag_text_source_color_amount) + "_" + color.trueColor.hex()
                    ),
                    color = contrastColor(sourceColor)
                )
            }
            // A range of 0 to 20 with 19 steps gives 21 stops, one for each integer. Rounding
            // therefore turns a float such as 7.0001 into 7.
            Slider(
                value = mixAmount.toFloat(),
                onValueChange = {
                    // Only presses on the slider change the amount, drags are ignored
                    if (!isDragged) {
                        // Marks a press in progress before updating, so the effect leaves this
                        // value alone.
                        isSliderPressed = true
                        mixAmount = it.roundToInt()
                        // The callback receives the same rounded integer that the row shows.
                        onValueChange(it.roundToInt())
                    }
                },
                modifier = Modifier
                    .testTag(stringResource(R.string.tag_slider_source_color) + "_" + color.trueColor.hex())
                    .fillMaxWidth()
                    .weight(1f),
                valueRange = 0f..20f,
                steps = 19,
                onValueChangeFinished = { isSliderPressed = false },
                interactionSource = interactionSource,
                colors = SliderDefaults.colors(
                    thumbColor = sourceColor,
                    activeTrackColor = sourceColor,
                    inactiveTrackColor = Color.LightGray
                )
            )
            // The delete callback is passed straight through and runs on every click.
            IconButton(
                onClick = onDelete,
                modifier = Modifier
                    .testTag(stringResource(R.string.tag_button_source_color_delete) + "_" + color.trueColor.hex())
                    .fillMaxHeight()
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = null,
                )
            }
        }
    }
}
