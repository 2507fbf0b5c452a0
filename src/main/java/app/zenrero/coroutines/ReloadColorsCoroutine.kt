package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

suspend fun reloadColorsCoroutine(viewModel: ZenreRoViewModel) {
    // Same single call as loadColorsCoroutine: only updateColorDifference runs.
    viewModel.updateColorDifference()
}
