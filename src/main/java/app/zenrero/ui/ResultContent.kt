/*
 * Lays out the result screen as one full-size column: actions at the top, then a divider, the
 * source color list, and an ad banner whose display depends on the adFree state.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.zenrero.actions.ResultActions
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/**
 * Reads adFree.value while composing, so changing that state recomposes the content and updates
 * the banner.
 */
class ResultContent(
    private val adFree: MutableState<Boolean>,
    private val navigator: NavController,
    private val viewModel: ZenreRoViewModel
) {
    @Composable
    operator fun invoke(
        parentColumnScope: ColumnScope
    ) {
        Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ResultActions(navigator, viewModel)
        Divider()
        // weight(1f) gives the list all the height left after the actions, divider and banner,
        // which keeps the banner at the bottom of the screen.
        SourceColorList(Modifier.weight(1f), viewModel, navigator)
            // wrapContentSize lets the banner take only its own size.
            AdBanner(Modifier.wrapContentSize().padding(8.dp), adFree.value)
        }
    }
}
