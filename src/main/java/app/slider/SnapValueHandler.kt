package app.slider

import androidx.compose.ui.util.lerp
import kotlin.math.abs
import kotlin.ranges.ClosedFloatingPointRange

// Accessibility set-progress action: clamps the requested value and snaps it to a step if steps are used
class SnapValueHandler(
    private val range: ClosedFloatingPointRange<Float>, // The min & max possible values
    private val steps: Int,                             // How many (optional) snap points on slider
    private val stepValues: List<Float>,                // All possible snap values (by %), 0..1
    private val lastValue: Float,                       // The current value of the slider
    private val onValueChange: (Float) -> Unit          // Callback to update actual value
) : Function1<Float, Boolean> {
    /**
     * Example: range 0..10, stepValues [0, 0.5, 1] and a request of 6.8 give candidates 0, 5 and
     * 10. The nearest is 5, so 5 is applied.
     */
    override operator fun invoke(value: Float): Boolean {
        // When someone uses accessibility to set a new slider value...

        val rangeStart = range.start    // Min allowed value
        // coerceIn throws if the range start exceeds its end.
        val rangeEnd = range.endInclusive // Max allowed value

        // valLimit keeps value between the current slider's min/max
        val valLimit = value.coerceIn(rangeStart, rangeEnd)

        // snapVal is the value we end up keeping, could follow step snap
        var snapVal = valLimit

        // If we're using snapping steps and there's more than 0 steps...
        if (steps > 0) {
            // Make a list of where all the allowed step values are, mapped to (rangeStart, rangeEnd)
            stepValues
                .map { lerp(rangeStart, rangeEnd, it) } // Convert from 0..1 step positions to real slider values
                .minByOrNull { abs(it - valLimit) } // Pick the closest allowed step, if any
                ?.let { snapVal = it }
        }

        // Only send an update if we're actually changing
        return if (snapVal == lastValue) false else {
            onValueChange(snapVal)
            true
        }
    }
}
