package service

import app.zenrero.MixColor
import app.zenrero.Mixture
import app.zenrero.Solution

interface ColorApproximationService {
    /**
     * Returns the solution of lowest cost, or null when no colour can be mixed.
     */
    fun getBestMix(sources: Mixture, target: MixColor): Solution?
}
