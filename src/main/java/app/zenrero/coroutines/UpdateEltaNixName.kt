package app.zenrero.coroutines

import model.ColorMix
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/** Updates name for a saved mix. */
suspend fun ZenreRoViewModel.updateEltaNixName(mix: ColorMix, newName: String) {
    // The name changes in memory before the repository update runs.
    mix.name = newName
    colorRepo.updateEltaNix(mix)
}
