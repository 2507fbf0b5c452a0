/*
 * Tap callback that hands the color's primary key to the edit callback; the tap offset is ignored,
 * and a null color does nothing.
 */
package app.zenrero.ui

import androidx.compose.ui.geometry.Offset
import model.TrueColor

class EditColorTapHandler(
    private val color: TrueColor?,
    private val onEditDesiredColor: (Long) -> Unit
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        color?.let {
            onEditDesiredColor(it.pkTrueColorId)
        }
    }
}
