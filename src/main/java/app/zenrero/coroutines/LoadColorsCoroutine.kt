package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

suspend fun loadColorsCoroutine(viewModel: ZenreRoViewModel) {
    // Same single call as reloadColorsCoroutine: only updateColorDifference runs.
    viewModel.updateColorDifference()
}
