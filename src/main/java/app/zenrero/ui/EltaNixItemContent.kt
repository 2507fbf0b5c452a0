/*
 * Draws one row of the saved-mix list; it opens nothing itself, and only writes into state that
 * the caller owns and reads to show the dialogs.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import model.ColorMix
import model.ColorMixDetails
import talvovo.android.zenrero.R

/**
 * One saved mix: its desired and result colours, its name, and the buttons that open the rename
 * and delete dialogs.
 */
@Composable
fun EltaNixItemContent(mix: ColorMixDetails, renameState: MutableState<ColorMix?>, deleteState: MutableState<ColorMixDetails?>) {
    // The mix id keeps each row's test tags unique, e.g. id 7 gives "button_rename_eltanix_7" and
    // "button_delete_eltanix_7".
    val id = mix.eltaNix.pkEltaNixId
    Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TintedColorIcon(Modifier.size(40.dp), R.drawable.color_motiv, Color(mix.desiredColor.argb))
        TintedColorIcon(Modifier.size(40.dp), R.drawable.color_motiv, Color(mix.resultColor.argb))
        // weight(1f) lets the name fill the space the two swatches and two buttons leave, which
        // pushes the buttons to the row's end.
        Text(mix.eltaNix.name, Modifier.weight(1f).padding(start = 8.dp))
        IconButton(onClick = OpenRenameDialogAction(renameState, mix), modifier = Modifier.testTag("button_rename_eltanix_$id"), content = editIcon)
        // Delete stores the whole details, while rename stores only its eltaNix, so the two
        // dialogs receive different types.
        IconButton(onClick = { deleteState.value = mix }, modifier = Modifier.testTag("button_delete_eltanix_$id"), content = deleteIcon)
    }
}
