package app.slider

import androidx.compose.foundation.gestures.DragScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

// Moves the thumb to the pressed position
internal class DragOffsetCoroutine(
    private val isRtl: Boolean,
    private val trackLength: Float,
    private val pressPosition: Offset,
    private val currentOffset: State<Float>
) : suspend (DragScope) -> Unit {

    override suspend fun invoke(receiver: DragScope) {
        // Right to left, the offset is measured from the far end. For example, trackLength 300 and
        // x 100 give 200. The drag is relative to currentOffset.
        val pressOffset = if (isRtl) trackLength - pressPosition.x else pressPosition.x
        // Move slider by difference between new drag position and where it actually is now
        receiver.dragBy(pressOffset - currentOffset.value)
    }
}
