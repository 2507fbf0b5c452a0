/*
 * Draws the pencil edit icon; its content description is a fixed string, not a localized resource.
 */
package app.zenrero.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable

@Composable
fun EditColorButtonContent() =
	Icon(imageVector = Icons.Default.Edit, contentDescription = "editColorButton")
