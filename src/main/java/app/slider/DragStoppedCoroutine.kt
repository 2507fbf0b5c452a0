package app.slider

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Forwards the value to the action currently held in targetHolder
internal class DragStoppedCoroutine(
    private val targetHolder: State<Function1<Float, Unit>>
) : suspend (CoroutineScope, Float) -> Unit {

    /**
     * Reads targetHolder.value on every call, so the newest action is used even if it was replaced
     * after this object was made. The scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope, dragValue: Float) {
        val value: Float = dragValue
        targetHolder.value.invoke(value)
        return Unit
    }
}
