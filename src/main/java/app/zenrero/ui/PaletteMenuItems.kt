/*
 * Supplies two text-only composable labels for choosing between the RAL and the Material palette,
 * whose RowScope receiver lets them sit directly in row-based menu or button content.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import talvovo.android.zenrero.R

object PaletteMenuItems {

    val paletteRalItem: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.text_palette_label_ral))
    }

    val paletteMaterialItem: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.text_palette_label_material))
    }

}
