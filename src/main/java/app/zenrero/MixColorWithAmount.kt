/*
 * Pairs a color with an integer amount. Both fields are mutable, and equality and hash use both,
 * so changing either changes them.
 */
package app.zenrero

import java.io.Serializable

class MixColorWithAmount(var amount: Int, var value: MixColor) : Serializable {
    override fun equals(other: Any?): Boolean {
        return other is MixColorWithAmount && this.amount == other.amount && this.value == other.value
    }

    override fun hashCode(): Int = 31 * amount + value.hashCode()

    private companion object {
        private val empty = MixColorWithAmount(0, MixColor(0))
    }
}
