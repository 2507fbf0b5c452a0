/*
 * Supplies the parts of the colour-details tab row: an action that selects tab 1, labels that read
 * fixed positions of a list, and shared icon content. The label list needs at least two entries,
 * or composing the photo label throws IndexOutOfBoundsException.
 */
package app.zenrero.ui

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Tune
import androidx.compose.runtime.Composable
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel

class SelectPhotoTabAction(private val viewModel: ColorDetailsViewModel) : () -> Unit {
    override fun invoke() {
        // Index 1 matches the labels[1] that PhotoTabLabelContent shows.
        viewModel.tabIndexState.value = 1
    }
}

/** The palette tab's label, labels[0]. */
fun PaletteTabLabelContent(labels: List<String>): @Composable () -> Unit = { Text(labels[0]) }

/** The photo tab's label, labels[1]. */
fun PhotoTabLabelContent(labels: List<String>): @Composable () -> Unit = { Text(labels[1]) }

/**
 * Each icon lambda is created once here and reused on every recomposition; none has a content
 * description.
 */
object ComposableSingletonsPaletteTabs {
    val paletteTabIcon: @Composable () -> Unit = { Icon(Icons.Filled.Palette, null) }
    val photoTabIcon: @Composable () -> Unit = { Icon(Icons.Filled.PhotoCamera, null) }
    val customTabIcon: @Composable () -> Unit = { Icon(Icons.Filled.Tune, null) }
}
