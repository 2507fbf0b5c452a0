package app.zenrero.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates a mutable boolean state initialized to false.
 */
object FalseFlagSupplier : () -> MutableState<Boolean> {
    /**
     * Returns a new state on each call, so every caller gets its own flag.
     */
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
