/*
 * A callback that launches a coroutine in the view model's scope to record the init hint as shown,
 * returning before that write finishes.
 */
package app.zenrero.ui

import androidx.lifecycle.viewModelScope
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.launch
import app.zenrero.coroutines.setInitHintShown

class MarkInitHintShownAction(private val viewModel: ZenreRoViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.setInitHintShown(true)
        }
    }
}
