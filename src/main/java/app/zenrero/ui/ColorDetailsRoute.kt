package app.zenrero.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.zenrero.coroutines.createColorCoroutine
import app.zenrero.coroutines.saveColorCoroutine
import app.zenrero.coroutines.setColorCoroutine
import kotlinx.coroutines.launch
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

/**
 * The colour-details screen: the header (back, accept, the picked colour) above the palette, photo
 * and custom tabs. Accepting saves the picked colour over the colour with colorId or, with an
 * eltaNixId, adds it to that mix as a new source colour.
 */
@Composable
fun ColorDetailsRoute(
    zenreRoViewModel: ZenreRoViewModel,
    colorId: Long,
    detailsViewModel: ColorDetailsViewModel,
    onNavigateBack: () -> Unit,
    eltaNixId: Long? = null
) {
    LaunchedEffect(colorId) {
        // In the view model's scope, so the colour is set on the main thread, as LiveData needs.
        if (eltaNixId == null) detailsViewModel.viewModelScope.launch { setColorCoroutine(detailsViewModel, colorId) }
    }
    val color by detailsViewModel.colorState.observeAsState()
    val tabState = remember { mutableStateOf<Int?>(0) }
    tabState.value = detailsViewModel.tabIndexState.observeAsState().value
    val onSetColor: (Int) -> Unit = { detailsViewModel.colorState.value = it }
    Column {
        Surface(color = MaterialTheme.colors.primary) {
            // The bar's rows fill its height: the header is as tall as its content.
            Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                ColorDetailsAppBar(color ?: 0, onNavigateBack) {
                    detailsViewModel.viewModelScope.launch {
                        if (eltaNixId != null) createColorCoroutine(detailsViewModel, eltaNixId)
                        else saveColorCoroutine(detailsViewModel)
                    }
                }(this)
            }
        }
        TabRow(selectedTabIndex = tabState.value ?: 0) {
            PaletteTabsContent(tabState, detailsViewModel, listOf("Palette", "Photo", "Custom"))()
        }
        when (tabState.value) {
            0 -> ColorPalettePicker(detailsViewModel, onSetColor)
            1 -> PermissionGatedPhotoPicker(detailsViewModel, onSetColor)
            2 -> ColorPicker(color, onSetColor)
        }
    }
}

/**
 * The body of the "colorDetails/new/{eltaNixId}" route: colour details that add a colour to the
 * mix.
 */
class ColorDetailsNavContent(
    private val context: Context,
    private val navController: NavHostController,
    private val detailsViewModel: ColorDetailsViewModel,
    private val viewModel: ZenreRoViewModel
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        val eltaNixId = backStackEntry.arguments?.getLong("eltaNixId")!!
        ColorDetailsRoute(viewModel, 0, detailsViewModel, ColorDetailsBackAction(context, navController, viewModel), eltaNixId)
    }
}

/** The body of the "savedGallery" route. */
@Composable
fun SavedGalleryContent(context: Context, navController: NavHostController, viewModel: ZenreRoViewModel) {
    SavedGalleryScreen(viewModel) { navController.navigateUp() }
}

/** The settings screen that SettingsRouteContent slides in. */
class AnimatedSettingsContent(
    private val context: Context,
    private val navigator: NavHostController,
    private val viewModel: ZenreRoViewModel
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        SettingsScreen { navigator.navigateUp() }
    }
}
