/*
 * Confirms the rename dialog. It saves the typed name in the view model's scope, so the save
 * outlives the dialog.
 */
package app.zenrero.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.zenrero.coroutines.updateEltaNixName
import kotlinx.coroutines.launch
import model.ColorMix
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

class RenameMixAction(
    private val viewModel: ZenreRoViewModel,
    private val pendingRename: MutableState<ColorMix?>,
    private val nameState: MutableState<String>
) : () -> Unit {

    /**
     * Renames the pending mix to the typed name and closes the dialog.
     */
    override fun invoke() {
        // !! throws NullPointerException when nothing is pending, so this must only run while the
        // dialog is open.
        val mix = pendingRename.value!!
        // Both values are read before the launch, so clearing pendingRename below does not change
        // what gets saved.
        val name = nameState.value
        viewModel.viewModelScope.launch {
            viewModel.updateEltaNixName(mix, name)
        }
        pendingRename.value = null
    }
}
