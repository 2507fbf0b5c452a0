/*
 * Applies each step of a pan-and-zoom gesture to the picker's shared state and resamples the color
 * at the canvas center with the current selector radius. Each step launches a coroutine in the
 * composable's scope. The state changes and the sampling both happen inside it, so the mapping
 * reads the zoom and offsets just written. Rotation from the gesture is not applied.
 */
package app.zenrero.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PixelMap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Moves and zooms the image on a transform gesture and picks the color below the selection again.
 */
internal class TargetPickerTransformHandler(
    private val scope: CoroutineScope,
    private val onSetColor: (Int) -> Unit,
    private val pointerInputScope: PointerInputScope,
    private val centerX: State<Int>,
    private val zoom: MutableState<Float>,
    private val offsetX: MutableState<Float>,
    private val centerY: State<Int>,
    private val offsetY: MutableState<Float>,
    private val canvasSize: MutableState<IntSize>,
    private val pixelMap: MutableState<PixelMap>,
    private val radius: MutableState<Float>
) : Function4<Offset, Offset, Float, Float, Unit> {
    override fun invoke(centroid: Offset, pan: Offset, gestureZoom: Float, rotation: Float) {
        scope.launch {
            // Zoom compounds, so 1.5 followed by a step of 2 gives 3, with no clamp in either
            // direction.
            zoom.value *= gestureZoom
            offsetX.value += pan.x
            offsetY.value += pan.y
            // This is the pointer-input area's size, which is the same Box as canvasSize.
            val center = Offset(pointerInputScope.size.width / 2f, pointerInputScope.size.height / 2f)
            // The float radius is truncated, so 12.7 samples 12 bitmap pixels on each side.
            val pickedColor = sampleColorFromMap(
                pixelMap.value,
                Offset(
                    mapToImageX(centerX.value, center, zoom.value, offsetX.value),
                    mapToImageY(centerY.value, center, zoom.value, offsetY.value)
                ),
                canvasSize.value,
                radius.value.toInt()
            )
            onSetColor(pickedColor.toArgb())
        }
    }
}
