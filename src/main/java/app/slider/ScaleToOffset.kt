/*
 * Maps a slider value to a pixel offset along the track.
 */
package app.slider

import androidx.compose.ui.util.lerp
import kotlin.ranges.ClosedFloatingPointRange

class ScaleToOffset(private val valueRange: ClosedFloatingPointRange<Float>, private val length: Float) : (Float) -> Float {
    override operator fun invoke(value: Float): Float {
        val start = valueRange.start
        val endInclusive = valueRange.endInclusive
        val rangeSpan = endInclusive - start
        // For example, range 0..10, length 200 and value 2.5 give fraction 0.25 and offset 50,
        // while an empty range always maps to offset 0.
        val fraction = if (rangeSpan == 0f) 0f else (value - start) / rangeSpan

        // lerp to position
        return lerp(0f, length, fraction.coerceIn(0f, 1f))
    }
}
