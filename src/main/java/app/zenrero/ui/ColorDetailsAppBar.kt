/*
 * Draws a color-details header: a top row with a back button at the left and an accept button at
 * the right, and below it a title that shows the chosen color as a hex code. The class holds the
 * color and two callbacks, and its invoke draws the whole header into the caller's RowScope.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import talvovo.android.zenrero.R
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check

/**
 * All three properties are vals, so showing a different color or using other callbacks takes a new
 * instance.
 */
class ColorDetailsAppBar(
@JvmField val colorValue : Int,
@JvmField val onNavigateBack : ()->Unit,
@JvmField val onPickColor : ()->Unit
) {
    @Composable operator fun invoke(scope: RowScope) {
        with(scope) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // IntrinsicSize.Min sets the row's height to its tallest child, so the
                // fillMaxHeight halves below share one height and their buttons center on the same
                // line.
                Row(
                    modifier = Modifier.padding(16.dp).height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This half and the next each take weight 1f, so each gets half the row's
                    // width.
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        IconButton(
                            onClick = { onNavigateBack() },
                            modifier = Modifier
                                .size(24.dp)
                                .align(Alignment.CenterVertically),
                            content = ComposableSingletonsSettings.backNavigationIcon
                        )
                    }
                    // Arrangement.End pushes the accept button to the right edge of the right
                    // half.
                    Row(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // onPickColor runs before onNavigateBack, so the chosen color is reported
                        // before leaving the screen.
                        IconButton(
                            onClick = {
                                onPickColor()
                                onNavigateBack()
                            },
                            modifier = Modifier.size(24.dp),
                            content = { Icon(Icons.Filled.Check, "accept") }
                        )
                    }
                }
                // The format masks off the top (alpha) byte and pads to six hex digits, so
                // 0xFF0000FF shows as #0000FF. The text is centered, then padded 88dp at the start
                // and 28dp at the bottom.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                    propagateMinConstraints = false,
                    content = {
                        Text(
                            modifier = Modifier.padding(start = 88.dp, bottom = 28.dp),
                            text = (stringResource(R.string.text_colordetails_pick_color) + " #%06X").format(colorValue and 0xFFFFFF),
                            style = MaterialTheme.typography.h6,
                        )
                    }
                )
            }
        }
    }
}
