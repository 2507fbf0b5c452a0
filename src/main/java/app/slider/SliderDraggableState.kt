package app.slider

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import kotlinx.coroutines.coroutineScope

/**
 * Implementation of the [DraggableState] interface for a slider.
 *
 * @property onDelta A callback function that is invoked with each
 * drag delta.
 * @see DraggableState
 */
class SliderDraggableState(private val onDelta: (Float) -> Unit) : DraggableState {

    var isDragging by mutableStateOf(false)
        private set

    /**
     * Each dragBy from the gesture block passes the raw pixel delta to onDelta, unclamped.
     */
    private val dragScope: DragScope =
        object : DragScope {
            override fun dragBy(pixels: Float) {
                onDelta(pixels)
            }
        }

    private val mutatorMutex = MutatorMutex()

    /**
     * Starts a drag gesture on the slider.
     *
     * @param dragPriority the priority of the drag.
     * @param block a suspend function that performs the drag operation.
     */
    override suspend fun drag(dragPriority: MutatePriority, block: suspend DragScope.() -> Unit) {
        coroutineScope {
            isDragging = true
            // mutateWith suspends until block returns; a newer drag with equal or higher priority
            // cancels this one.
            mutatorMutex.mutateWith(dragScope, dragPriority, block)
            isDragging = false
        }
    }

    /**
     * Raw deltas skip the mutex and go straight to onDelta.
     */
    override fun dispatchRawDelta(delta: Float) {
        onDelta(delta)
    }
}
