package app.zenrero.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import talvovo.android.zenrero.R
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import kotlin.jvm.internal.Ref
import model.ColorMix

class SelectMaterialPaletteAction(
	private val contextProvider: Ref.ObjectRef<Context>,
	private val viewModel: ColorDetailsViewModel,
	private val labelState: MutableState<String?>,
	private val paletteGroupsState: MutableState<Map<String, List<ColorMix>>>,
	private val loadingState: MutableState<Boolean>
) : () -> Unit {
	/**
	 * Same steps as the RAL action: label and Material groups are written first, and loading is
	 * cleared last.
	 */
	override fun invoke() {
		// The Context is read through the Ref when clicked.
		labelState.value =
			contextProvider.element.resources.getString(R.string.text_palette_label_material)
		paletteGroupsState.value = viewModel.materialPalette

		loadingState.value = false
	}
}
