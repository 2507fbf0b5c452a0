/*
 * Fills the main dropdown menu with four items in order: new mix, saved gallery, hint and privacy
 * policy. Dividers come before the hint item and before the policy item. The new-mix and hint
 * items wrap their callback together with expandedState in RunAndCloseMenuAction. These two
 * actions are remembered, so they are rebuilt only when the callback or the state object changes.
 */
package app.zenrero.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavController

class MainMenuContent(
	private val onNewMix: () -> Unit,
	private val expandedState: MutableState<Boolean>,
	private val onShowHint: () -> Unit,
	private val navController: NavController,
	private val context: Context
) : @Composable (ColumnScope) -> Unit {
	@Composable override fun invoke(scope: ColumnScope) {
		val newMixAction = remember(onNewMix, expandedState) {
			RunAndCloseMenuAction(expandedState, onNewMix)
		}
		DropdownMenuItem(
			onClick = newMixAction,
			modifier = Modifier.testTag("main_appbar_item_newmix"),
			content = MainMenuItems.newMixItem
		)
		// The gallery and policy actions are created anew on every recomposition, unlike the
		// remembered ones.
		DropdownMenuItem(
			onClick = OpenSavedGalleryAction(navController, expandedState),
			modifier = Modifier.testTag("main_appbar_item_savedgallery"),
			content = MainMenuItems.myColorMixesItem
		)
		Divider()
		val showHintAction = remember(onShowHint, expandedState) {
			RunAndCloseMenuAction(expandedState, onShowHint)
		}
		DropdownMenuItem(
			onClick = showHintAction,
			modifier = Modifier.testTag("main_appbar_item_showHint"),
			content = MainMenuItems.initHintItem
		)
		Divider()
		// This is the only item without a test tag.
		DropdownMenuItem(
			onClick = PrivacyPolicyLinkAction(context),
			content = MainMenuItems.privacyPolicyItem
		)
	}
}
