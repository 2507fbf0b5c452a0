/*
 * Holds a color as mutable hue, saturation and value, read from a Compose color through the
 * platform HSV conversion and rebuilt through Compose's hsv builder.
 */
package app.zenrero

import android.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.Color as ComposeColor

data class HsvColor(var hue: Float, var saturation: Float, var value: Float) {

    constructor(color: ComposeColor) : this(
        hsvOf(color)[0],
        hsvOf(color)[1],
        hsvOf(color)[2])

    /**
     * Clamps hue to 0..360 and the other two to 0..1, so edited values outside those ranges still
     * build a color.
     */
    fun toColor(): ComposeColor {
        return ComposeColor.hsv(
            hue.coerceIn(0f, 360f),
            saturation.coerceIn(0f, 1f),
            value.coerceIn(0f, 1f)
        )
    }

    private companion object {
        private fun hsvOf(color: ComposeColor): FloatArray {
            val hsv = FloatArray(3)
            Color.colorToHSV(color.toArgb(), hsv)
            return hsv
        }
    }

}
