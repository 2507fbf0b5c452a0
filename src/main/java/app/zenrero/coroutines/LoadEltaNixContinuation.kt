package app.zenrero.coroutines

import zenrero.persistency.EltaNix
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/** Loads a saved mix into the repository. */
suspend fun ZenreRoViewModel.loadEltaNix(mix: EltaNix) {
    // The mix goes to the repository as passed, without checks here.
    colorRepo.save(mix)
}
