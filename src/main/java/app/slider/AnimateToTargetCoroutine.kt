package app.slider

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.DragScope
import kotlin.jvm.internal.Ref

// If not at target, animate slider to requested position
internal class AnimateToTargetCoroutine(
    private val initialValue: Float,
    private val targetValue: Float,
    private val initialVelocity: Float
) : suspend (DragScope) -> Unit {

    override suspend fun invoke(receiver: DragScope) {
        // Starts at initialValue, like the Animatable, so the first frame drags only by the
        // distance moved from the start.
        val lastValue = Ref.FloatRef()  // track last position for feedback
        lastValue.element = initialValue

        // Animatable handles the actual sliding effect
        val animatable = Animatable(initialValue)
        // initialVelocity seeds the animation. The listener turns each frame into a dragBy call.
        animatable.animateTo(targetValue, ValueAnimationSpec, initialVelocity,
            AnimateToTargetListener(receiver, lastValue))
    }
}
