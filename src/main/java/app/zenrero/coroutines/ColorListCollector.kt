package app.zenrero.coroutines

import androidx.lifecycle.viewModelScope
import model.WeightedColorPair
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun colorListCollector(colors: List<WeightedColorPair>, model: ZenreRoViewModel) {
    // Runs on Dispatchers.Default and returns before mixing finishes; ends when viewModelScope is
    // cleared.
    model.viewModelScope.launch(Dispatchers.Default) { calculateResultColorCoroutine(colors, model) }
}
