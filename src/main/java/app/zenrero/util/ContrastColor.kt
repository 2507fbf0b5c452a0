package app.zenrero.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * Black or white, whichever reads better on the given background. Above a relative luminance of
 * 0.179 black has the higher contrast ratio.
 */
fun contrastColor(background: Color): Color =
    if (background.luminance() > 0.179f) Color.Black else Color.White
