package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/** Increments init counter. */
suspend fun ZenreRoViewModel.updateInitCounter() = settingsRepo.incrementInitCounter()
