/*
 * Starts the result-color calculation on the Default dispatcher without waiting for it.
 */
package app.zenrero.coroutines

import androidx.lifecycle.viewModelScope
import model.WeightedColorPair
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun launchResultColorCalculation(colors: List<WeightedColorPair>, viewModel: ZenreRoViewModel) {
    // Running in viewModelScope ties the job to the view model's lifetime, so it is cancelled when
    // the view model is cleared.
    viewModel.viewModelScope.launch(Dispatchers.Default) { calculateResultColorCoroutine(colors, viewModel) }
}
