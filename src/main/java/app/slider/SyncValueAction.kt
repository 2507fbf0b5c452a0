/*
 * Pulls the thumb offset back in line with an externally supplied value whenever the two drift
 * apart.
 */
package app.slider

import androidx.compose.runtime.MutableState
import kotlin.math.absoluteValue
import kotlin.ranges.ClosedFloatingPointRange

class SyncValueAction(
    private val range: ClosedFloatingPointRange<Float>,
    private val valueToOffset: Function1<Float, Float>,
    private val value: Float,
    private val offsetState: MutableState<Float>
) : () -> Unit {

    override operator fun invoke() {
        // The tolerance is one thousandth of the range span, compared directly with the offset
        // difference; for example, range 0..1 gives 0.001.
        val threshold = (range.endInclusive - range.start)
            .let { it / 1000 }

        val mapped = valueToOffset(value)

        if ((mapped - offsetState.value).absoluteValue > threshold) {
            offsetState.value = mapped
        }
    }
}
