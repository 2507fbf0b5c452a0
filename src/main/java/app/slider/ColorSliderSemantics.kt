/*
 * Builds the slider's accessibility semantics by marking it disabled when needed and installing a
 * set-progress action that clamps, snaps and reports the requested value.
 */
package app.slider

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.setProgress
import kotlin.ranges.ClosedFloatingPointRange

class ColorSliderSemantics(
    private val enabled: Boolean,
    private val range: ClosedFloatingPointRange<Float>,
    private val steps: Int,
    private val stepValues: List<Float>,
    private val currentValue: Float,
    private val onValueChange: (Float) -> Unit
) : Function1<SemanticsPropertyReceiver, Unit> {

    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        // Only the disabled flag depends on enabled, and the progress action is installed in both
        // cases.
        if (!enabled) {
            receiver.disabled()
        }

        // Each call builds a new handler around currentValue, so unchanged requests are compared
        // against the value at build time.
        val setter = SnapValueHandler(
            range = range,
            steps = steps,
            stepValues = stepValues,
            lastValue = currentValue,
            onValueChange = onValueChange
        )

        receiver.setProgress(action = setter)
    }
}
