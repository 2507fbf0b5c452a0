package app.slider

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.util.lerp
import kotlin.ranges.ClosedFloatingPointRange

// Handles drag deltas (offset coerced to 0..trackLength)
class DragValueHandler(
    private val offsetState: MutableState<Float>,
    private val trackLength: Float,
    private val onValueChange: State<Function1<Float, Unit>>,
    private val range: ClosedFloatingPointRange<Float>
) : Function1<Float, Unit> {
    /**
     * Example: trackLength 200, offset 150, delta +80 gives offset 200, fraction 1, and the range end
     * is reported. With trackLength 0 the range start is always reported.
     */
    override operator fun invoke(delta: Float) {
        // Accumulate the drag, clamped between 0 and trackLength
        offsetState.value = (offsetState.value + delta).coerceIn(0f, trackLength)

        // Map the offset back into the value range
        onValueChange.value.invoke(
            lerp(
                range.start,
                range.endInclusive,
                (if (trackLength - 0f == 0f) 0f else (offsetState.value - 0f) / (trackLength - 0f)).coerceIn(0f, 1f)
            )
        )
    }
}
