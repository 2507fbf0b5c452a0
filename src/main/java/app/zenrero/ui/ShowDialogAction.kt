/*
 * Shows a dialog by setting the passed state to true, and never sets it false.
 */
package app.zenrero.ui

import androidx.compose.runtime.MutableState

class ShowDialogAction(
    private val visible: MutableState<Boolean>
): () -> Unit {

    override fun invoke() {
        visible.value = true
    }

}
