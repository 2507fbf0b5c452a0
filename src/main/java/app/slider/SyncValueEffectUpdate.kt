/*
 * Re-runs SyncValueEffect with the captured mapping, range, offset state and value when given a
 * Composer, in the same restart form used for the slider bar.
 */
package app.slider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.ranges.ClosedFloatingPointRange

class SyncValueEffectUpdate(
    private val valueToOffset: (Float) -> Float,
    private val range: ClosedFloatingPointRange<Float>,
    private val offsetState: MutableState<Float>,
    private val value: Float,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored in favour of changedFlags with its lowest bit
        // set.
        val effect: @Composable () -> Unit = { SyncValueEffect(valueToOffset, range, offsetState, value) }
        (effect as (Composer, Int) -> Unit)(composer, changedFlags or 1)
    }
}
