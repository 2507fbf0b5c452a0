/*
 * Draws the plus icon for the add-source-color button, with a content description read from
 * localized string resources.
 */
package app.zenrero.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import talvovo.android.zenrero.R

@Composable
fun AddSourceColorButtonContent() =
	Icon(
		imageVector = Icons.Default.Add,
		contentDescription = stringResource(R.string.cd_button_add_new_source_color)
	)
