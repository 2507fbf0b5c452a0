/*
 * Acts as a no-argument callback that deletes the selected mix through the view model and clears
 * the selection.
 */
package app.zenrero.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.launch
import model.ColorMixDetails

class DeleteMixAction(private val viewModel: ZenreRoViewModel, private val mixState: MutableState<ColorMixDetails?>) : Function0<Unit> {
    override fun invoke() {
        // Throws if no mix is selected; the mix is captured first so the launched deletion still
        // has it after the state is cleared.
        val mix = mixState.value!!
        
        viewModel.viewModelScope.launch {
            viewModel.deleteEltaNix(mix)
        }
        // Cleared at once, without waiting for the deletion to finish.
        mixState.value = null
    }
}
