/*
 * Removes one weighted color pair through the view model's color repository.
 */
package app.zenrero.coroutines

import model.WeightedColorPair
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

suspend fun deleteColorCoroutine(viewModel: ZenreRoViewModel, color: WeightedColorPair) {
    viewModel.colorRepo.deleteColor(color)
}
