/*
 * Supplies the title, body and button content for the selector-size dialog. The body is a column
 * aligned to the top and start: an explanatory text, then two rows that each pair a crop icon with
 * a caption. The two icons differ in size, and their end paddings are set so both captions start
 * at the same offset.
 */
package app.zenrero.compare

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Crop
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import talvovo.android.zenrero.R

val selectorTitleLambda =
    @Composable() {
        Text(stringResource(R.string.text_dialog_title_selectorsize))
    }

val selectorContentLambda =
        @Composable() {
            Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){

                // The 8dp padding matches the padding on both rows below, so the text and rows
                // share one inset.
                Text(
                    stringResource(R.string.text_dialog_selectorsize_2),
                    modifier = Modifier.padding(8.dp)
                )
                Row(
                    Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Padding is applied before size, so the icon draws at 16dp with a 24dp gap
                    // after it, 40dp in all.
                    Icon(
                        Icons.Filled.Crop,
                        contentDescription = "crop",
                        modifier = Modifier
                            .padding(end = 24.dp)
                            .size(16.dp)
                    )
                    Text(stringResource(R.string.text_dialog_selectorsize_3))
                }
                Row(
                    Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With no size modifier this icon keeps Material's default 24dp size; a 24dp
                    // icon plus a 16dp gap is 40dp, which lines this caption up with the first
                    // row's.
                    Icon(
                        Icons.Filled.Crop,
                        contentDescription = "cropBig",
                        modifier = Modifier.padding(end = 16.dp)
                    )
                    Text(stringResource(R.string.text_dialog_selectorsize_4))
                }
            }
        }



/**
 * The RowScope receiver lets it serve as the TextButton content slot.
 */
val selectorButtonLambda: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.text_dialog_selectorsize_button_okay))
    }
