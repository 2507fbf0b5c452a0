package app.zenrero.coroutines

import androidx.lifecycle.viewModelScope
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

suspend fun createNewEltaNixCoroutine(viewModel: ZenreRoViewModel, name: String) {
    // Stops if getEltaNixFlow completes without emitting; the emitted value is unused.
    viewModel.colorRepo.getEltaNixFlow().firstOrNull() ?: return
    val mix = viewModel.colorRepo.createNewEltaNix(name)
    viewModel.viewModelScope.launch { viewModel.loadEltaNix(mix) }
}
