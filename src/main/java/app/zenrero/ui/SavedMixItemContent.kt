/*
 * Draws the mix at the given index as a bordered, elevated card in a lazy list. Clicking the card
 * runs LoadMixAction with the view model, that mix and onMixClick. The card body is
 * EltaNixItemContent, which is handed the rename and delete states the caller passes down.
 */
package app.zenrero.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import model.ColorMix
import model.ColorMixDetails

@Composable
fun LazyItemScope.SavedMixItemContent(
    mixes: List<ColorMixDetails>,
    viewModel: ZenreRoViewModel,
    onMixClick: () -> Unit,
    renameState: MutableState<ColorMix?>,
    deleteState: MutableState<ColorMixDetails?>,
    index: Int,
) {
    // The index must lie within mixes, or this throws IndexOutOfBoundsException.
    val mix = mixes[index]
    // The test tag carries the mix's pkEltaNixId, so tests can find one specific card.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable(onClick = LoadMixAction(viewModel, mix, onMixClick))
            .testTag("saved_mix_card_${mix.eltaNix.pkEltaNixId}"),
        border = BorderStroke(
            width = 0.5.dp, color = MaterialTheme.colors.onSurface
        ),
        elevation = 2.dp,
    ) {
        EltaNixItemContent(mix = mix, renameState, deleteState)
    }
}
