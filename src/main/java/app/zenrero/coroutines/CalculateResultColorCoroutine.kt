/*
 * Mixes a list of weighted colors into one result color and saves it on the view model.
 */
package app.zenrero.coroutines

import model.WeightedColorPair
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import app.zenrero.MixColorWithAmount
import app.zenrero.MixColor
import app.zenrero.Mixture

suspend fun calculateResultColorCoroutine(colors: List<WeightedColorPair>, viewModel: ZenreRoViewModel) {
    // Each pair gives its weighted amount and its true color's ARGB value as one mixture entry.
    val mixture = Mixture(
        colors.map {
            MixColorWithAmount(
                it.weightedColor.amount, MixColor(it.trueColor.argb)
            )
        }
    )
    val resultColor = viewModel.mixingService.mix(mixture)

    // Nothing is saved when the mixing service returns null.
    resultColor?.let {
        viewModel.saveResultColor(it)
    }
}
