package app.zenrero.ui

import androidx.lifecycle.viewModelScope
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.launch
import model.WeightedColorPair
import app.zenrero.coroutines.setAmount

/**
 * Uses the chosen value as the new amount for this color, applied inside the view model's scope.
 */
class SetAmountAction(
    private val viewModel: ZenreRoViewModel,
    private val color: WeightedColorPair,
) : (Int) -> Unit {
    override fun invoke(amount: Int) {
        viewModel.viewModelScope.launch {
            viewModel.setAmount(
                color, amount
            )
        }
    }
}
