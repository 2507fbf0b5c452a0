/*
 * Builds the mixer screen from the view model's flows and keeps its dialog flags in local
 * remembered state. Until their flows emit, the mix, the source colours and the settings read as
 * null, an empty list and null. The ad-free flag is copied from adFreeState by a coroutine tied to
 * this composition. Dialogs are composed ahead of the Column whenever their flags hold.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import ads.BillingHolder
import app.zenrero.compare.NewMixDialog
import app.zenrero.compare.showInitHintDialog
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/**
 * The mixer screen: the top bar, the desired and result colours, the result actions, the source
 * colours and the banner. The first-run hint shows until the settings store records it as shown.
 */
@Composable
fun HomeScreen(navController: NavHostController, viewModel: ZenreRoViewModel) {
    val context = LocalContext.current
    val mix by viewModel.primaryMixFlow.collectAsState(initial = null)
    val colors by viewModel.sourceColorsFlow.collectAsState(initial = emptyList())
    val settings by viewModel.colorSettings.collectAsState(initial = null)
    // Starts true and keeps that value until adFreeState emits its first value.
    val adFree = remember { mutableStateOf(true) }
    // Keyed on viewModel, so the collection restarts only when a different view model is passed.
    LaunchedEffect(viewModel) { viewModel.adFreeState.collect { adFree.value = it } }
    // The cast throws ClassCastException if billing is not a BillingHolder. getValue throws
    // NoSuchElementException if the id is missing from skus. The details stay null until they
    // load, so the price passed on may be null.
    val sku by (viewModel.billing as BillingHolder).billingService.skus.getValue("adfree_and_plus_4_colors").collectAsState()
    var showNewMix by remember { mutableStateOf(false) }
    var showHint by remember { mutableStateOf(false) }

    if (showNewMix) {
        NewMixDialog.show(viewModel) { showNewMix = false }
    }
    // While settings is still null the hint does not open by itself. It opens when the stored flag
    // is false or when the top bar's callback sets showHint.
    if (showHint || settings?.initHintShown == false) {
        showInitHintDialog {
            showHint = false
            // Both the local flag and the stored flag have to clear, or the condition above keeps
            // the dialog composed.
            MarkInitHintShownAction(viewModel)()
        }
    }
    Column(Modifier.fillMaxSize()) {
        MainScreen(navController, { showNewMix = true }, BuyAdFreeAction(viewModel, context), adFree.value, sku?.price) { showHint = true }
        Row(Modifier.fillMaxWidth()) {
            // The two cards split the row evenly. The result card only learns whether any source
            // colours exist.
            DesiredColorCard(Modifier.weight(1f), mix?.desiredColor, NavigateToColorDetails(navController), LaunchBestMixAction(viewModel, context))
            ResultColorCard(Modifier.weight(1f), mix?.resultColor, colors.isNotEmpty())
        }
        // ResultContent returns content that is invoked here with this ColumnScope as its
        // receiver.
        ResultContent(adFree, navController, viewModel)(this)
    }
}
