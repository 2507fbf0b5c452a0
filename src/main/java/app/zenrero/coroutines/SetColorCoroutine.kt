package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import kotlinx.coroutines.flow.first

suspend fun setColorCoroutine(model: ColorDetailsViewModel, colorId: Long) {
    // Nothing to do when this color is already selected
    if (model.selectedColor != null && model.selectedColor!!.pkTrueColorId == colorId) return
    // first() suspends for one emission and throws if the flow completes empty.
    model.selectedColor = model.repository.getTrueColor(colorId).first()
    model.colorState.value = model.selectedColor!!.argb
}
