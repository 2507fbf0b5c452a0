package app.zenrero.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

@Composable
fun ResultActionsBar(
    navController: NavController,
    compareState: MutableState<Boolean>,
    mixerViewModel: ZenreRoViewModel,
    context: Context,
    enabledState: State<Boolean>,
    matchPercentageState: State<String>
) {
    // Remembered per compareState, so the same callback survives recomposition. The launch and reset
    // actions are created anew on each recomposition.
    val onCompare = remember(compareState) { ShowFlagAction(compareState) }
    // Reading enabledState and matchPercentageState here makes changes to either recompose this function.
    ResultActionsRow(
        navController,
        onCompare,
        LaunchBestMixAction(mixerViewModel, context),
        enabledState.value,
        matchPercentageState.value,
        ResetMixerAction(mixerViewModel)
    )
}
