package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

suspend fun loadColorsCoroutine(model: ZenreRoViewModel) {
    // Same single call as reloadColorsCoroutine: only updateColorDifference runs.
    model.updateColorDifference()
}
