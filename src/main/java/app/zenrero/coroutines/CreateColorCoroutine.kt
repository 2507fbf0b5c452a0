/*
 * Adds the current color state to the given mix, then selects the stored color by loading it by
 * its new id.
 */
package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import kotlinx.coroutines.flow.firstOrNull

suspend fun createColorCoroutine(viewModel: ColorDetailsViewModel, mixId: Long) {
    // The `!!` throws if no color state is set.
    val color = viewModel.colorState.value!!
    val pair = viewModel.repository.addNewColor(mixId, color)
    viewModel.selectedColor = viewModel.repository.getTrueColor(pair.trueColor.pkTrueColorId).firstOrNull()
}
