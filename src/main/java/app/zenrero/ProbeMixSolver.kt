/*
 * Searches part amounts by greedy hill climbing from several uniform starting points and keeps the
 * cheapest result. solve seeds each climb. climb keeps moving to the cheapest neighbor built by
 * neighbors. closest picks that neighbor and records candidates in the shared visited set. visited
 * is cleared only when solve starts, so later climbs skip mixtures that earlier climbs recorded.
 */
package app.zenrero

class ProbeMixSolver(private val colorMixingService: ColorMixingService) : MixSolver {
    private val visited = HashSet<Mixture>()

    override fun solve(mixture: Mixture, target: MixColor): Solution? {
        visited.clear()
        // Works on a copy so the caller's amounts stay unchanged. neighbors copies its input, so
        // climb leaves this copy as it was set.
        val zeroedMixture = mixture.copy()
        zeroedMixture.parts.forEach { it.amount = 0 }
        var best = climb(zeroedMixture, target) ?: return null
        if (best.cost.value.equals(0.0)) return best
        // Restarts with every part at 2, 4, up to 30, and returns at once on an exact match.
        for (amount in 2..30 step 2) {
            zeroedMixture.parts.forEach { it.amount = amount }
            val solution = climb(zeroedMixture, target)!!
            if (solution.cost.value.equals(0.0)) return solution
            if (solution.cost.value < best.cost.value) best = solution
        }
        return best
    }

    private fun climb(mixture: Mixture, target: MixColor): Solution? {
        // Starts at the cheapest neighbor, not at the start itself, and then moves only while a
        // neighbor is strictly cheaper, so it stops at a local minimum.
        var current = closest(neighbors(mixture), target)
        var cost = colorMixingService.evaluate(current.parts, target)
        var climbing = true
        while (climbing) {
            climbing = false
            val neighbor = closest(neighbors(current), target)
            val neighborCost = colorMixingService.evaluate(neighbor.parts, target)
            if (!climbing && (neighborCost.value < cost.value)) {
                current = neighbor
                cost = neighborCost
                climbing = true
            }
        }
        // Returns null when the final mixture has no positive amount to blend.
        val mixedColor = colorMixingService.mix(current) ?: return null
        return Solution(mixedColor, cost, current)
    }

    private fun closest(neighbors: ArrayList<Mixture>, target: MixColor): Mixture {
        // The first candidate is always evaluated and kept as the baseline, even if already
        // visited. neighbors always adds the two whole-mixture shifts, so the list is never empty.
        var closest = neighbors[0]
        var minCost = colorMixingService.evaluate(closest.parts, target)
        visited.add(closest)
        neighbors.forEach {
            if (!visited.contains(it)) {
                var cost = colorMixingService.evaluate(it.parts, target)
                if (cost.value < minCost.value) {
                    closest = it
                    minCost = cost
                }
                visited.add(it)
            }
        }
        return closest
    }

    private companion object {
        fun neighbors(mixture: Mixture): ArrayList<Mixture> {
            val neighbors = ArrayList<Mixture>()

            val start = mixture.copy()
            // Step each part's amount down and up by 1 to 3, staying within 0..30
            start.parts.forEach { source ->
                for (step in 1..3) {
                    // For example, a part at 1 yields only 0 below it and 2, 3 and 4 above it.
                    var down = source.amount - step
                    if (down >= 0) {
                        val copy = start.copy()
                        copy.findPart(source).amount = down
                        neighbors.add(copy)
                    }
                    var up = source.amount + step
                    if (up <= 30) {
                        val copy = start.copy()
                        copy.findPart(source).amount = up
                        neighbors.add(copy)
                    }
                }
            }

            // Also shift all parts up by one and all parts down by one
            val mixtureUp = start.copy()
            mixtureUp.parts.forEach {
                if (it.amount < 30) {
                    it.amount++
                }
            }

            val mixtureDown = start.copy()
            mixtureDown.parts.forEach {
                if (it.amount > 0) {
                    it.amount--
                }
            }

            neighbors.add(mixtureUp)
            neighbors.add(mixtureDown)

            return neighbors
        }
    }
}
