package app.slider

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.ranges.ClosedFloatingPointRange

class ColorSliderUpdate(
    private val valueToFraction: (Float) -> Float,
    private val range: ClosedFloatingPointRange<Float>,
    private val valueState: MutableState<Float>,
    private val length: Float,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The changed argument is ignored. The captured flags are passed on, with the lowest bit
     * always set.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        SyncValueEffect(valueToFraction, range, valueState, length, composer, changedFlags or 1)
    }
}
