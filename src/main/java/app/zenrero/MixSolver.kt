/*
 * Contract for finding part amounts whose blend best matches a target color.
 */
package app.zenrero

interface MixSolver {
    fun solve(mixture: Mixture, target: MixColor): Solution?
}
