/*
 * Stores the given index as the view model's step count.
 */
package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

suspend fun setStepCountCoroutine(viewModel: ZenreRoViewModel, index: Int) {
    viewModel.stepCount = index
}
