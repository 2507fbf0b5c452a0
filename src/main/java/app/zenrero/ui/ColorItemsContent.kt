package app.zenrero.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import model.WeightedColorPair

@Composable
fun LazyItemScope.ColorItemsContent(
    index: Int,
    colors: List<WeightedColorPair>,
    mixerViewModel: ZenreRoViewModel,
    navController: NavController,
    listedColors: List<WeightedColorPair>
) {
    // The item comes from colors, but the last-item check below uses listedColors. With five items,
    // only index 4 gets the 100 dp spacer.
    val color = colors[index]
    SourceColorRow(
        Modifier.height(80.dp),
        color,
        SetAmountAction(mixerViewModel, color),
        OpenSourceColorDetailsAction(navController, color),
        DeleteSourceColorAction(mixerViewModel, color)
    )
    // Extra space below the last item
    if (index == listedColors.size - 1) {
        Spacer(Modifier.height(100.dp))
    }
}
