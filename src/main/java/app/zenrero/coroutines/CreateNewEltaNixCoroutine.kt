package app.zenrero.coroutines

import androidx.lifecycle.viewModelScope
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

suspend fun createNewEltaNixCoroutine(model: ZenreRoViewModel, name: String) {
    // Stops if getEltaNixFlow completes without emitting; the emitted value is unused.
    model.colorRepo.getEltaNixFlow().firstOrNull() ?: return
    val mix = model.colorRepo.createNewEltaNix(name)
    model.viewModelScope.launch { model.loadEltaNix(mix) }
}
