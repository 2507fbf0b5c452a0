/*
 * Selects the color with the given id by loading it from the repository. It then copies its ARGB
 * value into the color state.
 */
package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import kotlinx.coroutines.flow.first

suspend fun setColorCoroutine(viewModel: ColorDetailsViewModel, colorId: Long) {
    // Nothing to do when this color is already selected
    if (viewModel.selectedColor != null && viewModel.selectedColor!!.pkTrueColorId == colorId) return
    // `first()` suspends until the flow emits and throws if the flow completes without emitting.
    viewModel.selectedColor = viewModel.repository.getTrueColor(colorId).first()
    viewModel.colorState.value = viewModel.selectedColor!!.argb
}
