package app.zenrero.coroutines

import zenrero.persistency.EltaNix
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/** Updates name for a saved mix. */
suspend fun ZenreRoViewModel.updateEltaNixName(mix: EltaNix, newName: String) {
    // The name changes in memory before the repository update runs.
    mix.name = newName
    colorRepo.update(mix)
}
