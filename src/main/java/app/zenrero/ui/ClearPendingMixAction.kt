package app.zenrero.ui

import androidx.compose.runtime.MutableState

/**
 * Clears the pending mix, which closes its dialog.
 */
class ClearPendingMixAction<T>(private val state: MutableState<T?>) : () -> Unit {
    override fun invoke() {
        state.value = null
    }
}
