package app.zenrero.coroutines

import model.ColorMix
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/** Loads a saved mix into the repository. */
suspend fun ZenreRoViewModel.loadEltaNix(mix: ColorMix) {
    // The mix goes to the repository as passed, without checks here.
    colorRepo.loadEltaNix(mix)
}
