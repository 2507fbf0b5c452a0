package app.slider

import androidx.compose.runtime.MutableState
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

// Then when gesture ends, snap to closest allowed step
class SnapToStepHandler(
    private val offsetState: MutableState<Float>,  // current offset
    private val steps: List<Float>,               // possible snap positions
    private val trackWidth: Float,                // size of draggable track
    private val scope: CoroutineScope,            // for animation coroutine
    private val sliderState: SliderDraggableState,     // drag state
    private val onEnd: (() -> Unit)?              // optional callback after snap
) : Function1<Float, Unit> {
    /**
     * Steps are fractions 0..1 of trackWidth. The incoming value is not a position here: it
     * becomes the animation's initial velocity.
     */
    override operator fun invoke(velocity: Float) {
        val currentX = offsetState.value // current position
        val fraction = if (steps.isNotEmpty()) {
            // Find step closest to the current position
            steps.sortedBy { abs(lerp(0f, trackWidth, it) - currentX) }.first()
        } else null

        // With no steps the thumb stays where it is.
        val destX = if (fraction != null) lerp(0f, trackWidth, fraction) else currentX

        // When the thumb is already on a step, onEnd fires only if no drag is in progress.
        // Otherwise nothing happens.
        if (currentX != destX) {
            // Animate to new position (snap!)
            scope.launch(block = GestureEndCoroutine(sliderState, currentX, destX, velocity, onEnd))
        } else if (!sliderState.isDragging) {
            // already in place
            onEnd?.invoke()
        }
    }
}
