/*
 * Navigation destination content that shows HomeScreen with the held controller and view model;
 * the back stack entry and its arguments are ignored.
 */
package app.zenrero.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

class MixerPanelContent(
	private val navController: NavHostController,
	private val viewModel: ZenreRoViewModel
) : @Composable (NavBackStackEntry) -> Unit {
	@Composable override fun invoke(backStackEntry: NavBackStackEntry) {
		HomeScreen(navController, viewModel)
	}
}
