package app.zenrero.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import model.SourceColor
import model.TrueColor

class ColorListContent(
	private val sourceColorState: MutableState<SourceColor?>,
	private val selectedColorState: MutableState<TrueColor?>,
	private val colorsState: MutableState<List<TrueColor>?>,
	private val viewModel: ZenreRoViewModel,
	private val onItemClick: () -> Unit
) : (LazyListScope) -> Unit {
	override fun invoke(scope: LazyListScope) {
		// Throws if colors is still null, so build this list only after loading.
		val colors = colorsState.value!!
		// Each color is its own key; Compose needs unique keys, so equal colors must not repeat.
		scope.items(
			count = colors.size,
			key = { colors[it] }
		) {
			SavedMixItemContent(
				mix = colors,
				index = it,
				viewModel = viewModel,
				onClick = onItemClick,
				sourceColorState = sourceColorState,
				selectedColorState = selectedColorState
			)
		}
	}
}
