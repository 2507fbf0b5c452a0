package app.zenrero.coroutines

import model.WeightedColorPair
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

suspend fun deleteColorCoroutine(model: ZenreRoViewModel, color: WeightedColorPair) {
    // Only the repository is asked to delete; the model is not changed here.
    model.colorRepo.deleteColor(color)
}
