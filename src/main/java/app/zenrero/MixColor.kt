/*
 * Wraps one ARGB color whose equality and hash use the ARGB int alone, and computes its Lab form
 * on first request.
 */
package app.zenrero

import androidx.core.graphics.ColorUtils
import java.io.Serializable

class MixColor(argb: Int) : Serializable {

    val argb: Int
    val lab = DoubleArray(3)
    private var labCached = false

    init {
        this.argb = argb
    }

    /**
     * Fills lab on the first call and returns that same array on every call.
     */
    fun toLab(): DoubleArray {
        if (!labCached) {
            ColorUtils.colorToLAB(argb, lab)
            labCached = true
        }
        return lab
    }

    override fun equals(other: Any?): Boolean {
        return other is MixColor && other.argb == this.argb
    }

    override fun hashCode(): Int = argb

}
