/*
 * Click handler that switches the shown palette to the Material set. It sets the label from
 * resources, copies viewModel.materialPalette into the groups state and clears the loading flag.
 */
package app.zenrero.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import talvovo.android.zenrero.R
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import model.TrueColor

class SelectMaterialPaletteAction(
	private val context: Context,
	private val viewModel: ColorDetailsViewModel,
	private val labelState: MutableState<String>,
	private val paletteGroupsState: MutableState<Map<String, List<TrueColor>>>,
	private val loadingState: MutableState<Boolean>
) : () -> Unit {
	override fun invoke() {
		// The label is read from the Context when clicked.
		labelState.value =
			context.resources.getString(R.string.text_palette_label_material)
		paletteGroupsState.value = viewModel.materialPalette

		// Cleared only after the groups are set.
		loadingState.value = false
	}
}
