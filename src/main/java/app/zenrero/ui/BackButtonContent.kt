/*
 * Draws the auto-mirrored back arrow, which flips in right-to-left layouts, with a localized label
 * for accessibility.
 */
package app.zenrero.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import talvovo.android.zenrero.R

@Composable
fun BackButtonContent() {
	Icon(
		Icons.AutoMirrored.Default.ArrowBack,
		stringResource(R.string.button_label_back_navigation)
	)
}
