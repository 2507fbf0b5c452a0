package app.zenrero.coroutines

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/** Persists whether the initial hint was shown. */
suspend fun ZenreRoViewModel.setInitHintShown(shown: Boolean) = settingsRepo.setInitHintShown(shown)
