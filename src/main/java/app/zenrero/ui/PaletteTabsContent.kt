/*
 * Draws three picker tabs, palette, photo and custom, in that order. A tab shows as selected when
 * selectedTabState holds its index (0, 1 or 2), and a null value selects none. Each tab's click
 * goes to its own action built with the view model, so this code never writes the selection state
 * itself. All three tabs use the same content colors and take their text from labels.
 */
package app.zenrero.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import talvovo.android.zenrero.R
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel

class PaletteTabsContent(
	private val selectedTabState: MutableState<Int?>,
	private val viewModel: ColorDetailsViewModel,
	private val labels: List<String>
) : @Composable () -> Unit {
	@Composable override fun invoke() {

		Tab(
			selected = selectedTabState.value == 0,
			onClick = SelectPaletteTabAction(viewModel),
			modifier = Modifier.testTag(stringResource(R.string.tag_tab_palette_picker)),
			text = PaletteTabLabelContent(labels),
			icon = ComposableSingletonsPaletteTabs.paletteTabIcon,
			selectedContentColor = MaterialTheme.colors.onSecondary,
			unselectedContentColor = MaterialTheme.colors.secondaryVariant
		)
		Tab(
			selected = selectedTabState.value == 1,
			onClick = SelectPhotoTabAction(viewModel),
			modifier = Modifier.testTag(stringResource(R.string.tag_tab_photo_picker)),
			text = PhotoTabLabelContent(labels),
			icon = ComposableSingletonsPaletteTabs.photoTabIcon,
			selectedContentColor = MaterialTheme.colors.onSecondary,
			unselectedContentColor = MaterialTheme.colors.secondaryVariant
		)
		// The custom label is wrapped in a lambda that builds a new CustomTabLabelContent each
		// time and reads labels[2], so labels needs three entries.
		Tab(
			selected = selectedTabState.value == 2,
			onClick = SelectCustomTabAction(viewModel),
			modifier = Modifier.testTag(stringResource(R.string.tag_tab_custom_picker)),
			text = { CustomTabLabelContent(labels)() },
			icon = ComposableSingletonsPaletteTabs.customTabIcon,
			selectedContentColor = MaterialTheme.colors.onSecondary,
			unselectedContentColor = MaterialTheme.colors.secondaryVariant
		)
	}
}
