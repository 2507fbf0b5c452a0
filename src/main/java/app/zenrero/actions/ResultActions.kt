package app.zenrero.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.zenrero.compare.showCompareDialog
import app.zenrero.ui.ResultActionsBar
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/**
 * The bar above the source colours: the match percentage and the compare, best-mix and reset
 * actions, offered while there are colours to mix. The compare dialog shows while its flag is set.
 */
@Composable
fun ResultActions(navigator: NavController, viewModel: ZenreRoViewModel) {
    val context = LocalContext.current
    val compareState = remember { mutableStateOf(false) }
    val colors by viewModel.sourceColorsFlow.collectAsState(initial = emptyList())
    val mix by viewModel.primaryMixFlow.collectAsState(initial = null)
    ResultActionsBar(navigator, compareState, viewModel, context, rememberUpdatedState(colors.isNotEmpty()), viewModel.differenceState)
    if (compareState.value) {
        showCompareDialog(Color(mix?.resultColor?.argb ?: 0), Color(mix?.desiredColor?.argb ?: 0)) { compareState.value = false }
    }
}
