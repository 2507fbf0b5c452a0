package model

/**
 * A source colour of a mix: the link with its amount, and the colour it points at.
 */
data class WeightedColorPair(val weightedColor: WeightedColor, val trueColor: TrueColor)
