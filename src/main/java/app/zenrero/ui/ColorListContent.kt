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
		// Throws if mixes is still null, so build this list only after loading.
		val loadedMixes = mixes!!
		// Each mix's id is its key; Compose needs unique keys, so equal ids must not repeat.
		scope.items(
			count = loadedMixes.size,
			key = { loadedMixes[it].eltaNix.pkEltaNixId }
		) {
			SavedMixItemContent(
				mixes = loadedMixes,
				index = it,
				viewModel = viewModel,
				onMixClick = onMixClick,
				renameState = renameState,
				deleteState = deleteState
			)
		}
	}
}
