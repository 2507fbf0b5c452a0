/*
 * Draws the list of source colors from the view model inside a rounded, bordered panel over a
 * faded background image. Two flows feed it: the source color list drives the rows and an
 * empty-state hint, and the primary mix drives the add button's target route. Rows are laid out
 * lazily, each keyed by its weighted color id, and rendered by ColorItemsContent. The floating
 * button opens the new-color details route for the current mix and does nothing until a mix has
 * arrived.
 */
package app.zenrero.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import talvovo.android.zenrero.R
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import androidx.compose.runtime.collectAsState

@Composable
fun SourceColorList(modifier: Modifier, eltaNixVm: ZenreRoViewModel, navController: NavController) {
    // Starts as an empty list, so the empty hint shows until the flow first emits.
    val colors by eltaNixVm.sourceColorsFlow.collectAsState(initial = emptyList())
    // Starts as null, so the add button does nothing until the flow emits a mix.
    val primaryMix by eltaNixVm.primaryMixFlow.collectAsState(initial = null)

    // The border is drawn before the clip, and the clip then keeps the children, including the
    // cropped background, inside the same 12 dp rounded corners.
    Box(modifier = modifier
        .fillMaxSize()
        .padding(8.dp)
        .border(0.5.dp, MaterialTheme.colors.onSurface, RoundedCornerShape(12.dp))
        .clip(RoundedCornerShape(12.dp))) {

        // As the Box's first child, this is drawn beneath everything else, at 30% opacity and
        // cropped to fill the panel.
        Image(painter = painterResource(id = R.drawable.background6bw), contentDescription = "bgcol",
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop, alpha = 0.3f)

        // The hint is only added when the list is empty, and the LazyColumn is still composed
        // after it, with no rows.
        if(colors.isEmpty()) {
            // The 80 dp end padding keeps the hint clear of the button, which takes 16 dp of
            // padding plus its default 56 dp width, 72 dp in all.
            Column(modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 80.dp, bottom = 20.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = stringResource(id = R.string.hint_add_some_colors_to_start), modifier = Modifier.padding(8.dp))
                Image(painter = painterResource(id = R.drawable.arrow_empty), contentDescription = "empty",
                    modifier = Modifier
                        .align(Alignment.End)
                        .size(100.dp))
            }

        }
        // With Unit as the pointerInput key, the gesture block is not restarted on recomposition.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // drag events are detected but not handled
                    detectDragGestures { change, _ ->
                    }
                }
        ) {

            // Each row's key is its color's id, which is unique, as Compose requires of keys.
            items(count = colors.size,
                key = { colors[it].weightedColor.pkWeightedColorId },
            ) {
                // The same list is passed as both colors and listedColors, along with the row
                // index.
                ColorItemsContent(index = it, colors = colors, mixerViewModel = eltaNixVm, navController = navController,
                    listedColors = colors)
            }

        }

        // The button is drawn last, so it sits above the list at the bottom end.
        FloatingActionButton(
            onClick = {
                if (primaryMix != null) {
                    // The route embeds the mix's EltaNix id, so a mix with id 7 opens
                    // colorDetails/new/7.
                    navController.navigate("colorDetails/new/${primaryMix?.eltaNix?.pkEltaNixId}")
                }
            },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp),
            content = ComposableSingletonsAddColor.addSourceColorIcon
        )
    }

}
