/*
 * Shows the saved-mix gallery: a scaffold with a top bar, an ad banner and a lazy list of mixes
 * read from the view model, plus two full-screen popups for renaming and deleting a mix. The list
 * content gets both pending-state holders, and a non-null value in one of them shows the matching
 * popup. That popup's accept or cancel action is handed the same holder. A small helper draws a
 * drawable resource recolored by a single tint.
 */
package app.zenrero.ui

import android.annotation.SuppressLint
import android.graphics.LightingColorFilter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import model.ColorMix
import model.ColorMixDetails
import talvovo.android.zenrero.R
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TextField
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.foundation.lazy.LazyColumn

@Composable
fun TintedColorIcon(modifier: Modifier, tintedColorResId: Int, tintColor: Color) {
    // LightingColorFilter multiplies each RGB channel by this color over 255 and then adds the
    // black add color, which adds zero, so a white pixel becomes tintColor and a black pixel stays
    // black; a mid-grey 128 pixel under pure red tint gives red 128 and green and blue 0.
    val color = tintColor.toArgb()
    Image(
        painter = painterResource(tintedColorResId),
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.Fit,
        colorFilter = LightingColorFilter(color, Color.Black.toArgb()).asComposeColorFilter()
    )
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SavedGalleryScreen(eltaNixVm: ZenreRoViewModel, navigateUp: () -> Unit) {
    // Until the flow emits, the value is true, so the banner is first composed with adFree set to
    // true.
    val isAdFree by eltaNixVm.adFreeState.collectAsState(true)

    // Null means no rename popup; otherwise it holds the mix being renamed. The list content and
    // the popup actions share this holder.
    val pendingRename = remember { mutableStateOf<ColorMix?>(null) }

    // Rename dialog, shown while a mix is waiting to be renamed
    if (pendingRename.value != null) {
        // The remember sits inside the branch, so the editable name is seeded from the mix once
        // when the popup appears and is dropped when the holder goes back to null.
        val nameState = remember { mutableStateOf(pendingRename.value!!.name) }
        // The popup is focusable so the text field inside can take keyboard input.
        Popup(alignment = Alignment.Center, properties = PopupProperties(focusable = true)) {
            // An 80% opaque black scrim covers the screen behind a fixed 300 by 200 dp card.
            Box(
                modifier = Modifier.fillMaxSize().background(Color(0f, 0f, 0f, 0.8f)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.size(300.dp, 200.dp)
                        .background(MaterialTheme.colors.surface, RoundedCornerShape(16.dp))
                        .padding(16.dp)
                ) {
                    val title = stringResource(R.string.text_savedgallery_renamemix_title)
                    Text(title, fontWeight = FontWeight.Bold)
                    TextField(
                        value = nameState.value,
                        onValueChange = { nameState.value = it },
                        modifier = Modifier.padding(top = 8.dp)
                            .testTag(stringResource(R.string.tag_textfield_rename_eltanix)),
                        label = { nameLabel() },
                        keyboardActions = KeyboardActions.Default,
                        singleLine = true
                    )
                    Row(modifier = Modifier.fillMaxSize()) {
                        // The action factory is built with the view model, the holder and the
                        // edited name, and the function it returns is called at once on click.
                        Button(
                            onClick = { RenameMixAction(eltaNixVm, pendingRename, nameState)() },
                            modifier = Modifier.padding(end = 4.dp).testTag("button_edit_eltanix_accept"),
                            enabled = nameState.value.length > 1
                        ) { renameConfirmLabel() }
                        // Cancel passes only the holder, so the edited name is not applied.
                        OutlinedButton(
                            onClick = { ClearPendingMixAction(pendingRename)() },
                            modifier = Modifier.testTag("button_edit_eltanix_cancel")
                        ) { renameCancelLabel() }
                    }
                }
            }
        }
    }

    // Works like the rename holder but carries the fuller details object, whose nested eltaNix
    // supplies the name in the question.
    val pendingDelete = remember { mutableStateOf<ColorMixDetails?>(null) }

    // Delete confirmation dialog, shown while a mix is waiting to be deleted
    if (pendingDelete.value != null) {
        Popup(alignment = Alignment.Center, properties = PopupProperties(focusable = true)) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color(0f, 0f, 0f, 0.8f)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.size(300.dp, 200.dp)
                        .background(MaterialTheme.colors.surface, RoundedCornerShape(16.dp))
                        .border(0.5.dp, MaterialTheme.colors.onSurface, RoundedCornerShape(16.dp))
                        .padding(16.dp)
                ) {
                    // Built by plain concatenation rather than a string resource, so this question
                    // is not localized.
                    val question = "Delete " + pendingDelete.value?.eltaNix?.name + "?"
                    Text(question, fontWeight = FontWeight.Bold)
                    Row(modifier = Modifier.fillMaxSize()) {
                        // Both the view model and the holder go to the delete action, which gets
                        // the mix to delete from the holder.
                        Button(
                            onClick = { DeleteMixAction(eltaNixVm, pendingDelete)() },
                            modifier = Modifier.padding(end = 4.dp).testTag("button_delete_eltanix_accept")
                        ) { deleteConfirmLabel() }
                        OutlinedButton(
                            onClick = { ClearPendingMixAction(pendingDelete)() },
                            modifier = Modifier.testTag("button_delete_eltanix_cancel")
                        ) { deleteCancelLabel() }
                    }
                }
            }
        }
    }

    // Read as a resource so tests can locate the whole screen by this tag.
    val screenTag = stringResource(R.string.tag_view_saved_gallery)

    Scaffold(
        modifier = Modifier.testTag(screenTag),
        topBar = {
            TopAppBar(
                title = { titleLabel() },
                navigationIcon = { TopBarNavigationContent(navigateUp)() }
            )
        }
    ) {
        // The scaffold's inner padding is not applied to this column, which the lint suppression
        // on the function covers.
        Column {
            AdBanner(
                modifier = Modifier.wrapContentSize().padding(8.dp),
                adFree = isAdFree
            )
            // Starts as null, so no list is composed until the flow first emits; an emitted empty
            // list still composes an empty LazyColumn.
            val mixes by eltaNixVm.mixesFlow.collectAsState(null)
            if (mixes != null) {
                LazyColumn(Modifier.fillMaxSize()) {
                    // ColorListContent returns a function over the lazy list scope, and applying
                    // it to this adds the rows; both pending holders let rows open the rename and
                    // delete popups.
                    ColorListContent(pendingRename, pendingDelete, mixes, eltaNixVm, navigateUp)(this)
                }
            }
        }
    }
}
