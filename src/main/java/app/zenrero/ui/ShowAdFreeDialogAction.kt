/*
 * Sets the given visibility state to true, and never resets it.
 */
package app.zenrero.ui

import androidx.compose.runtime.MutableState

class ShowAdFreeDialogAction(
    private val visible: MutableState<Boolean>
): () -> Unit {

    override fun invoke() {
        visible.value = true
    }

}
