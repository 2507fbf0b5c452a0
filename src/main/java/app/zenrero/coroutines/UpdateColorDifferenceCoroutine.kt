package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

suspend fun updateColorDifferenceCoroutine(viewModel: ZenreRoViewModel) {
    // Same single call as refreshColorDifferenceCoroutine: only updateColorDifference runs.
    viewModel.updateColorDifference()
}
