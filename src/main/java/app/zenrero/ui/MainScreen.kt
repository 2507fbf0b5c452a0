/*
 * Draws the top app bar and, on request, an ad-free purchase dialog. Two pieces of remembered
 * state drive it: showDialog opens and closes the dialog, and expanded opens and closes the
 * overflow menu. The ad-free button sets showDialog, and the dialog's buttons clear it again. The
 * menu's items come from MainMenuContent, which gets the expanded state so its actions can close
 * the menu. The caller supplies navigation, purchase and hint callbacks, the ad-free flag and an
 * optional price.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import talvovo.android.zenrero.R

@Composable
fun MainScreen(navController: NavController, onAddNewMix: () -> Unit, onBuyAdFree: () -> Unit, adFree: Boolean, price: String?, onShowHint: () -> Unit) {
    // A composition local can only be read inside a composable body, so the context is read here
    // and then handed to the menu content.
    val context = LocalContext.current
    // Kept as a MutableState object, not a delegated var, because the object itself is passed to
    // MainMenuContent.
    val expanded = remember { mutableStateOf(false) }
    // Survives recomposition through remember; if the screen leaves composition, this state is
    // lost and the dialog starts closed again.
    var showDialog by remember { mutableStateOf(false) }

    if (showDialog) {
        // Tapping outside closes the dialog without buying; the confirm button closes the dialog
        // first and then calls onBuyAdFree.
        AlertDialog(onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showDialog = false
                    onBuyAdFree()
                }, colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary)) {
                    Text("Buy ad-free")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    showDialog = false
                }) {
                    Text(stringResource(id = R.string.text_dialog_adfree_text_5))
                }
            },
            title = {
                Text(stringResource(id = R.string.text_dialog_adfree_title))
            },
            text = {
                Column {
                    // Introductory text, then two starred benefit rows with the same layout.
                    Text(stringResource(id = R.string.text_dialog_adfree_text_1))
                    Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The icon is only a bullet; "star" is its accessibility description.
                        Icon(Icons.Filled.Star, "star", Modifier.padding(end = 8.dp))
                        Text(stringResource(id = R.string.text_dialog_adfree_text_2))
                    }
                    Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.Star, "star", Modifier.padding(end = 8.dp))
                        Text(stringResource(id = R.string.text_dialog_adfree_text_3))
                    }
                    // With no price known, the price line is left out, and the rest of the dialog
                    // still shows.
                    if (price != null) {
                        // The label and price are joined with one space, so a price of "2,49 €"
                        // appears as the label, a space, then "2,49 €".
                        Text(stringResource(id = R.string.text_dialog_adfree_text_4) + " " + price, modifier = Modifier.padding(top = 8.dp))
                    }
                }
            }
        )
    }

    // The actions render left to right: the optional ad-free button, the overflow icon, then the
    // menu anchored to them.
    TopAppBar(
        title = { Text(stringResource(id = R.string.app_name)) },
        actions = {
            if (!adFree) {
                // Shown only while ads are active; it opens the dialog and does not start a
                // purchase.
                Button(onClick = { showDialog = true }) {
                    Text(stringResource(id = R.string.text_button_adfree))
                }
            }
            IconButton(onClick = { expanded.value = true }, modifier = Modifier.testTag("button_main_appbar_drop_down")) {
                // A null contentDescription gives the icon no spoken label; the test tag on the
                // button identifies it in UI tests.
                Icon(Icons.Filled.MoreVert, contentDescription = null)
            }
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }, modifier = Modifier.width(250.dp)) {
                // expandedState gets the state itself, so each menu action closes the menu.
                MainMenuContent(
                    context =context,
                    onNewMix = onAddNewMix,
                    expandedState = expanded,
                    onShowHint = onShowHint,
                    navController = navController,
                )(this)
            }
        }
    )

}
