package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import kotlinx.coroutines.flow.firstOrNull

suspend fun createColorCoroutine(model: ColorDetailsViewModel, mixId: Long) {
    // colorState must hold a value; null throws before any pair is created.
    val color = model.colorState.value!!
    val pair = model.repository.addNewColor(mixId, color)
    model.selectedColor = model.repository.getTrueColor(pair.trueColor.pkTrueColorId).firstOrNull()
}
