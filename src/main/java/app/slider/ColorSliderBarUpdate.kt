package app.slider

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer

class ColorSliderBarUpdate(
    private val enabled: Boolean,
    private val barWidth: Float,
    private val shape: y0.n_2,
    private val thumbRadius: Float,
    private val timestamp: Long,
    private val threshold: Float,
    private val interactionSource: MutableInteractionSource,
    private val modifier: t0.h_2,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * Re-invokes ColorSliderBar with the captured arguments. The received changed value is
     * ignored, and the captured flags go out with bit 1 set.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        ColorSliderBar(
            enabled, barWidth, shape,
            thumbRadius, timestamp, threshold, interactionSource, modifier,
            composer, changedFlags or 1
        )
    }
}
