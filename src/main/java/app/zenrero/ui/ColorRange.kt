/*
 * Holds a color group's channel values and its matched-pixel count.
 */
package app.zenrero.ui

internal class ColorRange(
    val red: Float,
    val green: Float,
    val blue: Float,
) {
    var numberOfPixels = 0
}
