/*
 * Shows the settings title as text read from localized string resources.
 */
package app.zenrero.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import talvovo.android.zenrero.R

@Composable
fun SettingsTitleContent() {
	Text(stringResource(R.string.title_settings))
}
