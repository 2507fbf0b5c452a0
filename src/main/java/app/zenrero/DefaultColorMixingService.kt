/*
 * Blends weighted ARGB colors into one by folding them in pairwise, and scores a blend by its Lab
 * distance to a target. mix and evaluate both go through mixAll, so a mixture's reported color and
 * its cost come from the same blend.
 */
package app.zenrero

import androidx.core.graphics.ColorUtils

class DefaultColorMixingService : ColorMixingService {
    override fun mix(mixture: Mixture): MixColor? {
        return mixAll(mixture.parts)
    }

    override fun evaluate(sourceColorWithAmounts: List<MixColorWithAmount>, target: MixColor): Cost {
        val mixedColor = mixAll(sourceColorWithAmounts)
        // A blend with no positive amounts has no color and gets a flat cost of 1000.0, the same
        // value the sweep solver uses as its starting cost.
        return if (mixedColor != null) {
            Cost(
                ColorDifference.cie76.deltaE(
                    mixedColor.toLab(),
                    target.toLab()
                )
            )
        } else Cost(1000.0)
    }

    private companion object {
        fun mixAll(sourceColorWithAmounts: Collection<MixColorWithAmount>): MixColor? {
            val colors = ArrayList<MixColorWithAmount>()
            // Zero and negative amounts are dropped first, so a list with no positive amounts
            // returns null.
            sourceColorWithAmounts.forEach { if (it.amount > 0) colors.add(it) }
            var finalColor: MixColorWithAmount? = null
            colors.forEach {
                if (finalColor == null) {
                    finalColor = MixColorWithAmount(it.amount, it.value)
                    return@forEach
                }

                val finalAmount = finalColor!!.amount.toFloat()
                // The new color's share is its amount over the new running total. For example,
                // with 2 already blended and 1 added, ratio is 1/3, so the result is two thirds
                // old color and one third new.
                val ratio = 1.0f - finalAmount / (it.amount + finalAmount)
                finalColor!!.value = ColorUtils.blendARGB(
                    finalColor!!.value.argb,
                    it.value.argb,
                    ratio
                ).let { argb -> MixColor(argb) }

                finalColor!!.amount += (it.amount)
            }

            return finalColor?.value
        }
    }

}
