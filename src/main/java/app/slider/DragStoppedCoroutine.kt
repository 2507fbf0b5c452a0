package app.slider

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Forwards the drag's end velocity to the action currently held in gestureEnd
internal class DragStoppedCoroutine(
    private val gestureEnd: State<Function1<Float, Unit>>
) : suspend (CoroutineScope, Float) -> Unit {

    /**
     * Reads gestureEnd.value on every call, so the newest action is used even if it was replaced
     * after this object was made. The scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope, velocity: Float) {
        gestureEnd.value.invoke(velocity)
    }
}
