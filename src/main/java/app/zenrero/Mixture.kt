/*
 * Holds the ordered parts of a blend, compared part by part on amount and color. copy makes new
 * part objects that share the same colors.
 */
package app.zenrero

class Mixture(val parts: List<MixColorWithAmount>) {

    fun copy(): Mixture {
        return Mixture(parts.map { MixColorWithAmount(it.amount, it.value) })
    }

    /**
     * Matches on color only, and returns the given part itself when no part matches.
     */
    fun findPart(part: MixColorWithAmount): MixColorWithAmount {
        return parts.find { it.value == part.value } ?: part
    }

    override fun equals(other: Any?): Boolean {
        if (this.parts != (other as Mixture).parts) return false

        return true
    }
}
