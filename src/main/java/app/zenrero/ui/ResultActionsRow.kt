/*
 * Lays out one row of result controls that only forward clicks to the given callbacks, and
 * navController is never read. The one enabled flag governs compare, best mix and reset together,
 * while the percentage text always shows.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Compare
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * The result actions: compare (onCompare), the match percentage text, best mix and reset.
 */
@Composable
fun ResultActionsRow(
    navController: NavController,
    onCompare: () -> Unit,
    onBestMix: () -> Unit,
    enabled: Boolean,
    matchPercentage: String,
    onReset: () -> Unit
) {
    // The row fills the width. The text's weight(1f) then pushes best mix and reset to the row's
    // end.
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onCompare, enabled = enabled, modifier = Modifier.testTag("button_compare_colors")) {
            Icon(Icons.Filled.Compare, "compare")
        }
        // The string is shown as given plus " %", so "87" reads "87 %" and an empty string shows
        // only " %".
        Text("$matchPercentage %", Modifier.weight(1f).testTag("text_matching_percentage"))
        // Unlike the two icon buttons, best mix has no test tag; its label comes from
        // ButtonComposables.bestMixLabel.
        Button(onClick = onBestMix, enabled = enabled, content = ButtonComposables.bestMixLabel)
        IconButton(onClick = onReset, enabled = enabled, modifier = Modifier.testTag("button_reset_mixer")) {
            Icon(Icons.Filled.Refresh, "reset")
        }
    }
}
