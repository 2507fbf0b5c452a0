/*
 * Removes the given mix details through the view model's color repository.
 */
package app.zenrero.coroutines

import model.ColorMixDetails
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

suspend fun deleteEltaNixCoroutine(viewModel: ZenreRoViewModel, mix: ColorMixDetails) {
    viewModel.colorRepo.deleteEltaNix(mix)
}
