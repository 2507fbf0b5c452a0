/*
 * Bundles the chosen mixture with its cost as a solver's answer.
 */
package app.zenrero

class Solution(mixed: MixColor, cost: Cost, mixture: Mixture) {
    var cost: Cost
    var mixture: Mixture

    init {
        this.mixture = mixture
        this.cost = cost
    }
}
