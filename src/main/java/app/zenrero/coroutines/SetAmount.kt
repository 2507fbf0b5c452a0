package app.zenrero.coroutines

import model.WeightedColorPair
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/** Sets absolute amount (0 to 20) for a specific working pair. */
suspend fun ZenreRoViewModel.setAmount(pair: WeightedColorPair, amount: Int) {
    // Out-of-range input is clamped, not rejected: 25 becomes 20, -3 becomes 0.
    val clamped = amount.coerceIn(0, 20)
    pair.weightedColor.amount = clamped
    colorRepo.updateColor(pair)
}
