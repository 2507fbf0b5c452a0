/*
 * Pointer-input block that hands each press on the slider to a PressAwaitCoroutine, passing the
 * drag state, interaction source, end action, direction and track geometry through unchanged.
 */
package app.slider

import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

// Pointer input block: listens for presses on the slider
internal class SliderPressModifierCoroutine(
    private val dragState: DraggableState,
    private val interactionSource: MutableInteractionSource,
    private val gestureEnd: State<Function1<Float, Unit>>,
    private val isRtl: Boolean,
    private val trackLength: Float,
    private val currentOffset: State<Float>
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerScope: PointerInputScope) {
        // detectTapGestures keeps handling gestures for as long as the pointer input is active, so
        // this call suspends until it is cancelled, and the one PressAwaitCoroutine made here
        // serves every press.
        pointerScope.detectTapGestures(
            onPress = PressAwaitCoroutine(
                dragState,
                interactionSource,
                gestureEnd,
                isRtl,
                trackLength,
                currentOffset
            )
        )
    }
}
