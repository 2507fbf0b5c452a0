/*
 * Back-navigation icon button whose click runs onNavigateBack. The click action is remembered per
 * callback, so it is rebuilt only when the callback instance changes.
 */
package app.zenrero.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class TopBarNavigationContent(
	private val onNavigateBack: () -> Unit,
) : @Composable () -> Unit {
	@Composable override fun invoke() {
		val clickAction = remember(onNavigateBack) {
			InvokeCallbackAction(onNavigateBack)
		}
		IconButton(
			onClick = clickAction,
			content = ComposableSingletonsSettings.backNavigationIcon
		)
	}
}
