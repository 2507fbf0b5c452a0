/*
 * Renders an HSV color editor in which a single hsv state drives three gradient sliders, three RGB
 * number fields and a hex field. Each edit path replaces hsv with a new HsvColor and then reports
 * its ARGB int through onSetColor. These paths are a slider drag, an RGB field losing focus or
 * pressing Done, and Done in the hex field. The slider track gradients and the text field contents
 * are remembered with keys taken from hsv, so they are rebuilt whenever the relevant components
 * change, which also discards text typed but not committed. Focusing a text field scrolls its row
 * into view through a BringIntoViewRequester launched on the composition's coroutine scope.
 */
package app.zenrero.ui

import android.graphics.Color
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.zenrero.HsvColor
import talvovo.android.zenrero.R
import app.slider.GradientSlider
import app.audio.toHexColor
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * initialColor is read only when hsv is first remembered, so a later, different initialColor does
 * not reset the picker. onSetColor fires on every slider change step, so one drag can report many
 * colors.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ColorPicker(initialColor: Int?, onSetColor: (Int) -> Unit) {
    val hsv = remember {
        // A null initialColor falls back to opaque black, and the Int is read as a packed ARGB
        // value by ComposeColor(Int).
        mutableStateOf(HsvColor(ComposeColor(initialColor ?: ComposeColor.Black.toArgb())))
    }

    val hueColors = remember {
        // Builds 361 colors at full saturation and value, one per whole degree from 0 to 360
        // inclusive. Because this remember has no key, the list is computed once for the picker's
        // lifetime.
        mutableStateOf((0..360).map { ComposeColor.hsv(it.toFloat(), 1f, 1f) })
    }

    // Evenly spaced gradient stops for the slider tracks
    val hueColorStops = remember(hueColors.value) {
        // Stop i sits at i / size, so with 361 colors the stops run from 0 to 360/361, about
        // 0.997. Since hueColors never changes, this is also computed only once.
        mutableStateOf(hueColors.value.mapIndexed { i, c -> Pair(1f / hueColors.value.size * i, c) })
    }

    // Rebuilt only when hue or value changes, because this track shows every saturation for the
    // current hue and value. For it from 1 to 255, the factor gives saturations from about 0.0039
    // up to about 1.0, so the track starts just above zero saturation.
    val saturationColors = remember(hsv.value.hue, hsv.value.value) {
        mutableStateOf((1..255).map {
            ComposeColor.hsv(hsv.value.hue, it * 0.003921569f, hsv.value.value)
        })
    }

    // Uses the same spacing rule as the hue stops: 255 colors give stops from 0 up to 254/255.
    val saturationColorStops = remember(saturationColors.value) {
        mutableStateOf(saturationColors.value.mapIndexed { i, c -> Pair(1f / saturationColors.value.size * i, c) })
    }

    // Mirrors the saturation track: rebuilt when hue or saturation changes, with value stepping
    // from about 0.0039 to about 1.0.
    val valueColors = remember(hsv.value.hue, hsv.value.saturation) {
        mutableStateOf((1..255).map {
            ComposeColor.hsv(hsv.value.hue, hsv.value.saturation, it * 0.003921569f)
        })
    }

    // Recomputed whenever valueColors receives a new list, which happens after hue or saturation
    // moves.
    val valueColorStops = remember(valueColors.value) {
        mutableStateOf(valueColors.value.mapIndexed { i, c -> Pair(1f / valueColors.value.size * i, c) })
    }

    Column(
        modifier = Modifier
            .testTag(stringResource(R.string.tag_view_custom_color_picker))
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, end = 16.dp)
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each step keeps the current saturation and value, swaps in the new hue and reports
            // at once. Moving hue rebuilds both other tracks. The thumb is drawn at full
            // saturation and value, so it shows the pure hue rather than the picked color.
            GradientSlider(
                value = hsv.value.hue,
                onValueChange = { newValue ->
                    hsv.value = HsvColor(newValue, hsv.value.saturation, hsv.value.value)
                    onSetColor(hsv.value.toColor().toArgb())
                },
                modifier = Modifier
                    .testTag(stringResource(R.string.tag_slider_custom_color_hue))
                    .weight(1f)
                    .fillMaxWidth()
                    .height(30.dp),
                valueRange = 0f..360f,
                onValueChangeFinished = HueFinishedCallback,
                trackBrush = Brush.horizontalGradient(*hueColorStops.value.toTypedArray()),
                thumbSize = 16.dp,
                thumbColor = ComposeColor.hsv(hsv.value.hue, 1f, 1f)
            )
            // Hue is shown rounded to the nearest whole degree; for example, 359.6 shows as 360.
            Text(
                text = "H: ${hsv.value.hue.roundToInt()}",
                modifier = Modifier
                    .width(70.dp)
                    .padding(start = 8.dp)
            )
        }

        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Moving saturation rebuilds the value track, which is keyed on saturation, but leaves
            // its own track unchanged. Unlike the hue thumb, this thumb is filled with the full
            // current color.
            GradientSlider(
                value = hsv.value.saturation,
                onValueChange = { newValue ->
                    hsv.value = HsvColor(hsv.value.hue, newValue, hsv.value.value)
                    onSetColor(hsv.value.toColor().toArgb())
                },
                modifier = Modifier
                    .testTag(stringResource(R.string.tag_slider_custom_color_saturation))
                    .weight(1f)
                    .fillMaxWidth()
                    .height(30.dp),
                valueRange = 0f..1f,
                onValueChangeFinished = SaturationFinishedCallback,
                trackBrush = Brush.horizontalGradient(*saturationColorStops.value.toTypedArray()),
                thumbSize = 16.dp,
                thumbColor = hsv.value.toColor()
            )
            // String.format uses the default locale, so the decimal separator may be a comma; for
            // example, 0.456 shows as 0.46.
            Text(
                text = "S: ${String.format("%.2f", hsv.value.saturation)}",
                modifier = Modifier
                    .width(70.dp)
                    .padding(start = 8.dp)
            )
        }

        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Moving value rebuilds the saturation track, which is keyed on value, while its own
            // track stays the same.
            GradientSlider(
                value = hsv.value.value,
                onValueChange = { newValue ->
                    hsv.value = HsvColor(hsv.value.hue, hsv.value.saturation, newValue)
                    onSetColor(hsv.value.toColor().toArgb())
                },
                modifier = Modifier
                    .testTag(stringResource(R.string.tag_slider_custom_color_value))
                    .weight(1f)
                    .fillMaxWidth()
                    .height(30.dp),
                valueRange = 0f..1f,
                onValueChangeFinished = ValueFinishedCallback,
                trackBrush = Brush.horizontalGradient(*valueColorStops.value.toTypedArray()),
                thumbSize = 16.dp,
                thumbColor = hsv.value.toColor()
            )
            Text(
                text = "V: ${String.format("%.2f", hsv.value.value)}",
                modifier = Modifier
                    .width(70.dp)
                    .padding(start = 8.dp)
            )
        }

        Spacer(modifier = Modifier.size(16.dp))

        // Used only to run the suspending bringIntoView calls from the focus callbacks.
        val coroutineScope = rememberCoroutineScope()
        val keyboardController = LocalSoftwareKeyboardController.current
        // Attached to the whole RGB row, so focusing any of the three fields scrolls the full row
        // into view.
        val rgbBringIntoViewRequester = remember { BringIntoViewRequester() }

        // Holds the typed channel, or null when the text does not parse. Because these states are
        // keyed on hsv, any slider move or committed edit rebuilds all three from the current
        // color and drops uncommitted text in the other fields.
        val red = remember(hsv.value) {
            mutableStateOf<Int?>(Color.red(hsv.value.toColor().toArgb()))
        }
        val green = remember(hsv.value) {
            mutableStateOf<Int?>(Color.green(hsv.value.toColor().toArgb()))
        }
        val blue = remember(hsv.value) {
            mutableStateOf<Int?>(Color.blue(hsv.value.toColor().toArgb()))
        }

        Row(modifier = Modifier.bringIntoViewRequester(rgbBringIntoViewRequester)) {
            // toIntOrNull turns empty or non-numeric text into null, which the field then shows as
            // empty, so typing a letter clears it. Done applies the red text without the change
            // check used on focus loss, so it always rebuilds hsv and reports the color. It then
            // hides the software keyboard when a controller is available.
            TextField(
                value = red.value?.toString() ?: "",
                onValueChange = { red.value = it.toIntOrNull() },
                modifier = Modifier
                    .testTag(stringResource(R.string.tag_textfield_custom_color_rgb_red))
                    .weight(1f)
                    .padding(8.dp)
                    .onFocusChanged {
                        // Gaining focus only scrolls; the color is applied on losing focus or on
                        // Done.
                        if (it.isFocused) {
                            // bringIntoView is a suspend function, so it runs in a coroutine
                            // launched from the remembered scope.
                            coroutineScope.launch { rgbBringIntoViewRequester.bringIntoView() }
                        } else if (red.value != Color.red(hsv.value.toColor().toArgb())) {
                            // The unfocused callback also runs when the field is attached, so only
                            // a changed channel is applied and an untouched field keeps the color.
                            // Empty or non-numeric input becomes 0, and out-of-range input is
                            // clamped, e.g. 300 becomes 255. Green and blue come from the current
                            // hsv, not from the other fields' unsaved text. The three-channel
                            // constructor yields an opaque color.
                            hsv.value = HsvColor(
                                ComposeColor(
                                    red.value?.coerceIn(0..255) ?: 0,
                                    Color.green(hsv.value.toColor().toArgb()),
                                    Color.blue(hsv.value.toColor().toArgb())
                                )
                            )
                            // Reached only when the red text differed from the current color's red
                            // channel.
                            onSetColor(hsv.value.toColor().toArgb())
                        }
                    },
                label = { Text("R") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    hsv.value = HsvColor(
                        ComposeColor(
                            red.value?.coerceIn(0..255) ?: 0,
                            Color.green(hsv.value.toColor().toArgb()),
                            Color.blue(hsv.value.toColor().toArgb())
                        )
                    )
                    onSetColor(hsv.value.toColor().toArgb())
                    keyboardController?.hide()
                }),
                singleLine = true
            )

            // The green field follows the red field's rules, with red and blue taken from the
            // current hsv.
            TextField(
                value = green.value?.toString() ?: "",
                onValueChange = { green.value = it.toIntOrNull() },
                modifier = Modifier
                    .testTag(stringResource(R.string.tag_textfield_custom_color_rgb_green))
                    .weight(1f)
                    .padding(8.dp)
                    .onFocusChanged {
                        if (it.isFocused) {
                            coroutineScope.launch { rgbBringIntoViewRequester.bringIntoView() }
                        } else if (green.value != Color.green(hsv.value.toColor().toArgb())) {
                            // For example, with a current color of (10, 20, 30) and green text of
                            // 300, the new color is (10, 255, 30).
                            hsv.value = HsvColor(
                                ComposeColor(
                                    Color.red(hsv.value.toColor().toArgb()),
                                    green.value?.coerceIn(0..255) ?: 0,
                                    Color.blue(hsv.value.toColor().toArgb())
                                )
                            )
                            onSetColor(hsv.value.toColor().toArgb())
                        }
                    },
                label = { Text("G") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    hsv.value = HsvColor(
                        ComposeColor(
                            Color.red(hsv.value.toColor().toArgb()),
                            green.value?.coerceIn(0..255) ?: 0,
                            Color.blue(hsv.value.toColor().toArgb())
                        )
                    )
                    onSetColor(hsv.value.toColor().toArgb())
                    keyboardController?.hide()
                }),
                singleLine = true
            )

            // The blue field follows the same rules, with red and green taken from the current
            // hsv.
            TextField(
                value = blue.value?.toString() ?: "",
                onValueChange = { blue.value = it.toIntOrNull() },
                modifier = Modifier
                    .testTag(stringResource(R.string.tag_textfield_custom_color_rgb_blue))
                    .weight(1f)
                    .padding(8.dp)
                    .onFocusChanged {
                        if (it.isFocused) {
                            coroutineScope.launch { rgbBringIntoViewRequester.bringIntoView() }
                        } else if (blue.value != Color.blue(hsv.value.toColor().toArgb())) {
                            // Empty blue text becomes 0; for example, (10, 20, 30) becomes (10,
                            // 20, 0).
                            hsv.value = HsvColor(
                                ComposeColor(
                                    Color.red(hsv.value.toColor().toArgb()),
                                    Color.green(hsv.value.toColor().toArgb()),
                                    blue.value?.coerceIn(0..255) ?: 0
                                )
                            )
                            onSetColor(hsv.value.toColor().toArgb())
                        }
                    },
                label = { Text("B") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    hsv.value = HsvColor(
                        ComposeColor(
                            Color.red(hsv.value.toColor().toArgb()),
                            Color.green(hsv.value.toColor().toArgb()),
                            blue.value?.coerceIn(0..255) ?: 0
                        )
                    )
                    onSetColor(hsv.value.toColor().toArgb())
                    keyboardController?.hide()
                }),
                singleLine = true
            )
        }

        Spacer(modifier = Modifier.size(16.dp))

        // The hex field gets its own requester because it sits in a separate row from the RGB
        // fields.
        val hexBringIntoViewRequester = remember { BringIntoViewRequester() }
        // Keyed on hsv like the RGB fields, so text typed here is replaced whenever another
        // control changes the color.
        val hex = remember(hsv.value) {
            mutableStateOf(hsv.value.toColor().toHexColor())
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // Unlike the RGB fields, this field commits only on Done, and losing focus leaves the
            // typed text uncommitted.
            TextField(
                value = hex.value,
                onValueChange = { hex.value = it },
                modifier = Modifier
                    .testTag(stringResource(R.string.tag_textfield_custom_color_hex))
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(8.dp)
                    .bringIntoViewRequester(hexBringIntoViewRequester)
                    .onFocusChanged {
                        if (it.isFocused) {
                            coroutineScope.launch { hexBringIntoViewRequester.bringIntoView() }
                        }
                    },
                label = { Text("Hex") },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    try {
                        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB plus some
                        // color names. It throws IllegalArgumentException for anything else, and
                        // the catch below absorbs that.
                        val parsedColor = Color.parseColor(hex.value)
                        hsv.value = HsvColor(ComposeColor(parsedColor))
                        // Reached only when parsing succeeds; the keyboard is hidden in either
                        // case.
                        onSetColor(hsv.value.toColor().toArgb())
                    } catch (e: Exception) {
                        // Input that is not a valid color is ignored
                    }
                    keyboardController?.hide()
                }),
                singleLine = true
            )
        }
    }
}
