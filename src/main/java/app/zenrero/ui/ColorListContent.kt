package app.zenrero.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import model.ColorMix
import model.ColorMixDetails

class ColorListContent(
	private val renameState: MutableState<ColorMix?>,
	private val deleteState: MutableState<ColorMixDetails?>,
	private val mixes: List<ColorMixDetails>?,
	private val viewModel: ZenreRoViewModel,
	private val onMixClick: () -> Unit
) : (LazyListScope) -> Unit {
	override fun invoke(scope: LazyListScope) {
		// Throws if colors is still null, so build this list only after loading.
		val colors = mixes!!
		// Each color is its own key; Compose needs unique keys, so equal colors must not repeat.
		scope.items(
			count = colors.size,
			key = { colors[it].eltaNix.pkEltaNixId }
		) {
			SavedMixItemContent(
				mixes = colors,
				index = it,
				viewModel = viewModel,
				onMixClick = onMixClick,
				renameState = renameState,
				deleteState = deleteState
			)
		}
	}
}
