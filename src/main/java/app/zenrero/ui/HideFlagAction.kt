/*
 * A no-argument callback that sets the shared visibility flag to false.
 */
package app.zenrero.ui

import androidx.compose.runtime.MutableState

class HideFlagAction(private val visible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
