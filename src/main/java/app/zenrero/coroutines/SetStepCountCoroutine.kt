package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

suspend fun setStepCountCoroutine(model: ZenreRoViewModel, index: Int) {
    // The index is stored as stepCount with no range check.
    model.stepCount = index
}
