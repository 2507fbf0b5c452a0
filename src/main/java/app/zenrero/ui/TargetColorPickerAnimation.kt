/*
 * Handles one pointer gesture step on a zoomable, pannable image and reports the color under the
 * pointer. run first applies any zoom, scaling the shared scale state within 0.5 to 10 and
 * shifting the offsets so the zoom center stays in place. It then adds any drag and computes image
 * coordinates through pickColorAt. Next it suspends until the pointer is released, and only then
 * samples the pixel map and calls onColorPicked. All view state lives in the MutableState objects
 * passed in, so changes made here are seen by whatever composes them.
 */
package app.zenrero.ui

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PixelMap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

class TargetColorPickerAnimation(private val zoom: Float,
                                 private val center: Offset,
                                 private val dragOffset: Offset,
                                 private val onColorPicked: (Int) -> Unit,
                                 private val scope: PointerInputScope,
                                 private val widthState: State<Int>,
                                 private val scaleState: MutableState<Float>,
                                 private val offsetX: MutableState<Float>,
                                 private val heightState: State<Int>,
                                 private val offsetY: MutableState<Float>,
                                 private val canvasSize: MutableState<IntSize>,
                                 private val pixelMap: MutableState<PixelMap>,
                                 private val previousScale: MutableState<Float>) {
    suspend fun run() {
        if (zoom != 1f) {
            // Переводим точку зума с пикселей на изображении в нормированные координаты
            val normX0 = mapToImageX(widthState.value, center, scaleState.value, offsetX.value)
            val normY0 = mapToImageY(heightState.value, center, scaleState.value, offsetY.value)

            // Изменяем масштаб
            scaleState.value = (scaleState.value * zoom).coerceIn(0.5f, 10f)

            // Переводим точку зума в новые нормированные координаты
            val normX1 = mapToImageX(widthState.value, center, scaleState.value, offsetX.value)
            val normY1 = mapToImageY(heightState.value, center, scaleState.value, offsetY.value)

            // Корректируем смещение, чтобы точка зума оставалась на месте
            offsetX.value += (normX1 - normX0) * scaleState.value
            // Offsets are clamped to plus or minus the dimension times the scale. With width 400
            // and scale 2, offsetX stays within -800 to 800.
            offsetX.value = offsetX.value.coerceIn(
                -widthState.value.toFloat() * scaleState.value,
                widthState.value.toFloat() * scaleState.value
            )
            offsetY.value += (normY1 - normY0) * scaleState.value
            offsetY.value = offsetY.value.coerceIn(
                -heightState.value.toFloat() * scaleState.value,
                heightState.value.toFloat() * scaleState.value
            )
        }
        // A value of -1 on an axis skips the drag on that axis. The factor scale / (1.5 * scale)
        // cancels to 1/1.5, so a 30-pixel drag moves the offset by 20 at any scale.
        if (dragOffset.x != -1F) {
            offsetX.value += dragOffset.x * (scaleState.value / (1.5f * scaleState.value))
            offsetX.value = offsetX.value.coerceIn(
                -widthState.value.toFloat() * scaleState.value,
                widthState.value.toFloat() * scaleState.value
            )
        }
        if (dragOffset.y != -1F) {
            offsetY.value += dragOffset.y * (scaleState.value / (1.5f * scaleState.value))
            offsetY.value = offsetY.value.coerceIn(
                -heightState.value.toFloat() * scaleState.value,
                heightState.value.toFloat() * scaleState.value
            )
        }

        // Coordinates are taken after zoom and drag are applied, so they match the updated view
        // state.
        val (imageX, imageY) = pickColorAt(
            canvasSize.value,
            widthState.value,
            scaleState.value,
            offsetX.value,
            heightState.value,
            offsetY.value,
            onColorPicked,
            pixelMap.value
        )
        // Wait for the pointer to be released before reporting the picked color
        val up = scope.awaitPointerEventScope {
            waitForUpOrCancellation()?.also { if (it.pressed != it.previousPressed) it.consume() }
        }
        // up is null when the gesture is cancelled, and in that case no color is reported.
        if (up != null) {
            // The last argument is an integer ratio of the two scales. With previous scale 4 and
            // scale 1 it is 4; with previous scale 1 and scale 4, 0.25 rounds to 0.
            onColorPicked(
                sampleColorFromMap(
                    pixelMap.value,
                    Offset(imageX, imageY),
                    canvasSize.value,
                    (previousScale.value / scaleState.value).roundToInt()
                ).toArgb()
            )
        }
    }
}
