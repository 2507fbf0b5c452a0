package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

suspend fun refreshColorDifferenceCoroutine(viewModel: ZenreRoViewModel) {
    // Same single call as updateColorDifferenceCoroutine: only updateColorDifference runs.
    viewModel.updateColorDifference()
}
