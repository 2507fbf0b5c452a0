/*
 * Holds composable label lambdas that dialogs share. The two button labels are RowScope
 * extensions, so they fit a button's content slot, and they read their text from string resources.
 */
package app.zenrero.compare

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import talvovo.android.zenrero.R

internal val nameLabel = @Composable {
    Text("Name")
}

internal val createButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.text_dialog_newmix_button_create))
}

internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.text_dialog_newmix_button_cancel))
}
