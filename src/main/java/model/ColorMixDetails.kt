package model

/**
 * A mix with its source colours and its desired (trueColor1) and result (trueColor2) colours.
 */
data class ColorMixDetails(
    val eltaNix: ColorMix,
    val weightedColorPairs: List<WeightedColorPair>,
    val trueColor1: TrueColor,
    val trueColor2: TrueColor
)
