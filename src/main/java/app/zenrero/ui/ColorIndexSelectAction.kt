package app.zenrero.ui

import androidx.lifecycle.viewModelScope
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.launch
import model.WeightedColorPair
import app.zenrero.coroutines.setAmount

/**
 * Uses the chosen index as the new amount for this color, applied inside the view model's scope.
 */
class ColorIndexSelectAction(
    private val viewModel: ZenreRoViewModel,
    private val color: WeightedColorPair,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.viewModelScope.launch {
            viewModel.setAmount(
                color, index
            )
        }
    }
}
