/*
 * A no-argument callback that sets the shared visibility flag to true.
 */
package app.zenrero.ui

import androidx.compose.runtime.MutableState

class RaiseFlagAction(private val visible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visible.value = true
    }
}
