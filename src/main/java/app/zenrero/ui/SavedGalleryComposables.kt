/*
 * Fixed composable slots for the saved gallery screen: labels for the name field, the rename and
 * delete buttons and the title, plus back, edit and delete icons. The button labels take a
 * RowScope receiver so they fit a Material button's content slot, and the others take none. All
 * text comes from string resources except the name label, which is a literal.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import talvovo.android.zenrero.R
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val nameLabel: @Composable () -> Unit = {
    Text("Name")
}

/**
 * The RowScope receiver matches the row that Material buttons lay their content in.
 */
val renameConfirmLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_savedgallery_renamemix_button_okay))
}

val renameCancelLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_savedgallery_renamemix_button_cancel))
}

val deleteConfirmLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_savedgallery_deletemix_button_delete))
}

val deleteCancelLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.text_savedgallery_deletemix_button_cancel))
}

val titleLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.title_saved_gallery))
}

/**
 * The auto-mirrored arrow flips in right-to-left layouts.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.button_label_back_navigation)
    )
}

/**
 * The 8dp padding spaces the icons from their neighbours.
 */
val editIcon: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.padding(8.dp),
        imageVector = Icons.Outlined.Edit,
        contentDescription = ""
    )
}

/**
 * Uses the same 8dp padding as editIcon, so both icons are spaced alike.
 */
val deleteIcon: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.padding(8.dp),
        imageVector = Icons.Filled.Delete,
        contentDescription = "",
    )
}
