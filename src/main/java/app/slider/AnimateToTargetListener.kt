package app.slider

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.DragScope
import kotlin.jvm.internal.Ref

// Listener for animateTo (drags by the change since the last frame, then updates "lastValue")
class AnimateToTargetListener(
    private val dragScope: DragScope,
    private val lastValue: Ref.FloatRef  // reference for last animated value
) : Function1<Animatable<Float, AnimationVector1D>, Unit> {
    /**
     * Drags by the change since the last frame, so the total dragged equals target minus start.
     * For example, frames 40, 55, 70 give drags of 15 and 15.
     */
    override operator fun invoke(animatable: Animatable<Float, AnimationVector1D>) {
        dragScope.dragBy(animatable.value - lastValue.element)
        lastValue.element = animatable.value
    }
}
