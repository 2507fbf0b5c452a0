/*
 * Contract for blending weighted colors and scoring a blend against a target.
 */
package app.zenrero

interface ColorMixingService {
    fun mix(mixture: Mixture): MixColor?
    fun evaluate(sourceColorWithAmounts: List<MixColorWithAmount>, target: MixColor): Cost
}
