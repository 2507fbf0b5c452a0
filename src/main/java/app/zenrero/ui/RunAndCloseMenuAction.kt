/*
 * A click handler that runs onConfirm first, then sets the visible state to false.
 */
package app.zenrero.ui

import androidx.compose.runtime.MutableState

class RunAndCloseMenuAction(
    private val visibleState: MutableState<Boolean>,
    private val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke(): Unit {
        onConfirm()
        visibleState.value = false
    }
}
