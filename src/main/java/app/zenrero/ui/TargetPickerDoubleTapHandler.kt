/*
 * Resets the picker's shared zoom and pan state on a double tap and reports the single pixel under
 * the canvas center. The state is written before the coroutine is launched, so it reads zoom 1 and
 * zero offsets; the tap position plays no part.
 */
package app.zenrero.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PixelMap
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Resets zoom and panning, then picks the color below the selection again.
 */
internal class TargetPickerDoubleTapHandler(
    private val scope: CoroutineScope,
    private val zoom: MutableState<Float>,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>,
    private val onSetColor: (Int) -> Unit,
    private val canvasSize: MutableState<IntSize>,
    private val centerX: State<Int>,
    private val centerY: State<Int>,
    private val pixelMap: MutableState<PixelMap>
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        zoom.value = 1f
        offsetX.value = 0f
        offsetY.value = 0f
        // pickColorAt passes radius 0, so the slider setting does not apply here.
        scope.launch {
            pickColorAt(
                canvasSize.value,
                centerX.value,
                zoom.value,
                offsetX.value,
                centerY.value,
                offsetY.value,
                onSetColor,
                pixelMap.value
            )
        }
    }
}
