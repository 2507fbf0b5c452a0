/*
 * Scores two Lab colors by the straight-line distance between their three components.
 */
package app.zenrero

import androidx.core.graphics.ColorUtils

object ColorDifference {
    val cie76 = Cie76()

    class Cie76 {

        fun deltaE(colorLab1: DoubleArray, colorLab2: DoubleArray): Double {
            return ColorUtils.distanceEuclidean(colorLab1, colorLab2)
        }
    }
}
