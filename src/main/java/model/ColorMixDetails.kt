package model

/**
 * A mix with its source colours and its desired and result colours.
 */
data class ColorMixDetails(
    val eltaNix: ColorMix,
    val weightedColorPairs: List<WeightedColorPair>,
    val desiredColor: TrueColor,
    val resultColor: TrueColor
)
