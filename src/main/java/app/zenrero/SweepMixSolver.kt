/*
 * Finds part amounts by coordinate search. From each uniform starting amount it sweeps one part
 * through every amount while greedily nudging the others, and keeps the cheapest configuration.
 * increase and decrease do the nudging: they step one part at a time and undo the last step that
 * failed to lower the cost. The winning amounts are written into the caller's mixture, which the
 * returned Solution also holds.
 */
package app.zenrero

class SweepMixSolver(private val colorMixingService: ColorMixingService) : MixSolver{


    override fun solve(mixture: Mixture, target: MixColor): Solution? {
        var lowestCost: Cost = Cost(1000.0)

        var amounts = ArrayList<MixColorWithAmount>()
        // The copies keep the order of the parts, so the write-back by index lines up.
        mixture.parts.forEach { amounts.add(MixColorWithAmount(it.amount, it.value)) }

        for (startAmount in 0..30 step 2) {
            amounts.forEach { it.amount = startAmount }

            var currentCost = Cost(1000.0)

            amounts.forEach { changing ->
                var bestAmount = changing.amount
                for (amount in 0..30) {
                    changing.amount = amount
                    // Starts from this amount's own cost where it beats the best so far, else from
                    // the best, so other parts move only when they beat it.
                    var cost = colorMixingService.evaluate(amounts, target).takeIf { it.value < currentCost.value } ?: currentCost
                    // Other parts keep whatever amounts these nudges leave them at, even when this
                    // trial amount is not the one kept.
                    amounts.forEach { color ->
                        if (color !== changing){
                            cost = decrease(amounts, color, target, increase(amounts, color, target, cost))
                        }
                    }
                    if (cost.value < currentCost.value) {
                        currentCost = cost
                        bestAmount = amount
                    }
                }
                changing.amount = bestAmount
            }

            if (currentCost.value < lowestCost.value) {
                lowestCost = currentCost

                for (index in 0 until amounts.size) { mixture.parts[index].amount = amounts[index].amount }

                // An exact match ends the search before the remaining starting amounts.
                if (lowestCost.value.equals(0.0)) break
            }
        }

        val mix = colorMixingService.mix(mixture) ?: return null
        return Solution(mix, lowestCost, mixture)
    }

    private fun decrease(mixture: ArrayList<MixColorWithAmount>, color: MixColorWithAmount, target: MixColor, bestCost: Cost): Cost {
        // Example: a part at 5 with a best cost of 10, where 4 costs 8 and 3 costs 9, stops at 4
        // and returns 8.
        if (color.amount <= 0) return bestCost

        color.amount--
        val newCost = colorMixingService.evaluate(mixture, target)
        if (newCost.value < bestCost.value) {
            return decrease(mixture, color, target, newCost)
        }
        color.amount++
        return bestCost
    }

    private fun increase(mixture: ArrayList<MixColorWithAmount>, color: MixColorWithAmount, target: MixColor, bestCost: Cost): Cost {
        // Stops at 30, the same ceiling the sweep and the probe solver use.
        if (color.amount >= 30) return bestCost

        color.amount++
        val newCost = colorMixingService.evaluate(mixture, target)
        if (newCost.value < bestCost.value) {
            return increase(mixture, color, target, newCost)
        }
        color.amount--
        return bestCost
    }
}
