package app.slider

import kotlinx.coroutines.CoroutineScope

// Animates the thumb to the snapped offset, then runs the end callback
internal class GestureEndCoroutine(
    private val sliderState: SliderDraggableState, // controls drag/gesture flow
    private val startOffset: Float,           // initial position
    private val targetOffset: Float,          // where thumb should go after snap
    private val velocity: Float,               // initial velocity of the animation
    private val onGestureEnd: (() -> Unit)?   // optional callback
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs the snap animation through sliderState.drag, with velocity as its initial velocity.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Animate to the snapped target
        sliderState.drag(block = AnimateToTargetCoroutine(startOffset, targetOffset, velocity))

        // Optional extra callback
        onGestureEnd?.invoke()
    }
}
