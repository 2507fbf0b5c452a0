package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

suspend fun reloadColorsCoroutine(model: ZenreRoViewModel) {
    // Same single call as loadColorsCoroutine: only updateColorDifference runs.
    model.updateColorDifference()
}
