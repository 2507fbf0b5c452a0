/*
 * Shows the third entry of labels as tab text, so labels needs at least three entries.
 */
package app.zenrero.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class CustomTabLabelContent(
	private val labels: List<String>
) : @Composable () -> Unit {
	@Composable override fun invoke() {
		Text(labels[2])
	}
}
