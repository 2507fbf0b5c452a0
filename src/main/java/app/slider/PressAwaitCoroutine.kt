/*
 * Handles one press on the slider track. It jumps the thumb to the pressed point through a drag,
 * announces a Press interaction, waits for the finger to lift, runs the gesture-end action, and
 * then announces a Release or a Cancel. The drag finishes before the Press is emitted, so
 * observers see the interaction only after the thumb has moved.
 */
package app.slider

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CancellationException

// Called on press: moves the thumb there, then reports press and release/cancel interactions
internal class PressAwaitCoroutine(
    private val dragState: DraggableState,
    private val interactionSource: MutableInteractionSource,
    private val gestureEnd: State<Function1<Float, Unit>>,
    private val isRtl: Boolean,
    private val trackLength: Float,
    private val currentOffset: State<Float>
) : suspend (PressGestureScope, Offset) -> Unit {

    override suspend fun invoke(pressScope: PressGestureScope, pressPosition: Offset) {
        dragState.drag(
            MutatePriority.UserInput,
            DragOffsetCoroutine(
                isRtl = isRtl,
                trackLength = trackLength,
                pressPosition = pressPosition,
                currentOffset = currentOffset
            )
        )

        val pressInteraction = PressInteraction.Press(pressPosition)
        interactionSource.emit(pressInteraction)

        // If the wait is cancelled, gestureEnd is skipped but a Cancel is still built, so the
        // Press gets a matching end.
        val finishInteraction: Interaction = try {
            val released = pressScope.tryAwaitRelease()
            // Velocity 0 is passed because a press has no fling, and this runs whether the pointer
            // was released or the press was cancelled.
            gestureEnd.value.invoke(0f)
            if (released) PressInteraction.Release(pressInteraction) else PressInteraction.Cancel(pressInteraction)
        } catch (_: CancellationException) {
            PressInteraction.Cancel(pressInteraction)
        }

        interactionSource.emit(finishInteraction)
    }
}
