package app.zenrero.coroutines

import androidx.lifecycle.viewModelScope
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

suspend fun createNewEltaNixCoroutine(model: ZenreRoViewModel, mixId: String) {
    // Stops if observeMixDetails completes without emitting; the emitted value is unused.
    model.colorRepo.observeMixDetails().firstOrNull() ?: return
    val mix = model.colorRepo.getEltaNix(mixId)
    model.viewModelScope.launch { loadEltaNixCoroutine(model, mix) }
}
