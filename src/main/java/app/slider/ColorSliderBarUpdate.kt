/*
 * Re-runs ColorSliderBar with a fixed set of captured arguments whenever it is handed a Composer,
 * the form Compose uses to call a composable again. All arguments are stored when the object is
 * made, so every call draws the same bar and only the composer differs.
 */
package app.slider

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class ColorSliderBarUpdate(
    private val enabled: Boolean,
    private val fraction: Float,
    private val trackBrush: Brush,
    private val thumbSize: Dp,
    private val thumbColor: Color,
    private val trackLength: Float,
    private val interactionSource: MutableInteractionSource,
    private val modifier: Modifier,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed argument is ignored; the stored changedFlags with the lowest bit set is
     * passed instead, so 4 becomes 5.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        val bar: @Composable () -> Unit = {
            ColorSliderBar(
                enabled, fraction, trackBrush,
                thumbSize, thumbColor, trackLength, interactionSource, modifier
            )
        }
        (bar as (Composer, Int) -> Unit)(composer, changedFlags or 1)
    }
}
