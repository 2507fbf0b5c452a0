/*
 * Shows a button labelled with the current palette name, which opens a dropdown with two palette
 * entries, above a list that draws the colour groups held in state. Three remembered states tie it
 * together: whether the menu is open, the palette groups and the label text. The button opens the
 * menu and a dismiss closes it. Each entry's click handler is built from all three states plus the
 * context and view model. The list renders whatever the groups state holds, and a tapped colour
 * goes straight to onSetColor.
 */
package app.zenrero.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import talvovo.android.zenrero.R
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel

@Composable
fun ColorPalettePicker(colorDetailsVm: ColorDetailsViewModel, onSetColor: (Int) -> Unit) {
    // Drives the horizontal scroll on the list, so wide group content can be panned sideways while
    // the list scrolls vertically.
    val scrollState = rememberScrollState()
    val menuExpandedState = remember { mutableStateOf(false) }
    // remember without a key reads ralPalette only once, so later changes to that property do
    // not reach the list unless this state is written.
    val paletteGroupsState = remember { mutableStateOf(colorDetailsVm.ralPalette) }
    val context = LocalContext.current
    // Starts on the RAL label to match the RAL groups seeded above. It is read through resources
    // because the remember block is not composable, so stringResource cannot be called there.
    val paletteLabelState =
        remember { mutableStateOf(context.resources.getString(R.string.text_palette_label_ral)) }
    Column {
        TextButton(
            modifier = Modifier.testTag(stringResource(R.string.tag_dropdown_menu_color_palette)),
            onClick = { menuExpandedState.value = true }
        ) {
            Text(paletteLabelState.value)
            Icon(Icons.Filled.ArrowDropDown, "ChangePalette")
        }
        DropdownMenu(
            expanded = menuExpandedState.value,
            onDismissRequest = { menuExpandedState.value = false }
        ) {

            // Both entries get the same five arguments and differ only in action class, test tag
            // and content.
            DropdownMenuItem(
                onClick = SelectRalPaletteAction(
                    context, colorDetailsVm, paletteLabelState, paletteGroupsState, menuExpandedState
                ),
                modifier = Modifier.testTag(stringResource(R.string.tag_dropdown_menu_item_palette_ral)),
                content = PaletteMenuItems.paletteRalItem,
            )
            DropdownMenuItem(
                onClick = SelectMaterialPaletteAction(
                    context, colorDetailsVm, paletteLabelState, paletteGroupsState, menuExpandedState
                ),
                modifier = Modifier.testTag(stringResource(R.string.tag_dropdown_menu_item_palette_material)),
                content = PaletteMenuItems.paletteMaterialItem,
            )

        }
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(8.dp)
                .clip(RoundedCornerShape(12.dp))
                .horizontalScroll(scrollState)
                .testTag("ColorPalettePicker")
        ) {
            item {
                // All groups sit in this one item, so they are composed together rather than
                // lazily one by one. ColorGroupsContent returns a function of the item scope,
                // which is called at once with this.
                ColorGroupsContent(groupsState = paletteGroupsState, onSelect = onSetColor)(this)
            }
        }
    }
}
