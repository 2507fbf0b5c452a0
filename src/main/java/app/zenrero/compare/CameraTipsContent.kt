/*
 * Supplies the title, body and button label of the camera tips dialog as composable lambdas, so a
 * dialog host can slot them in while the composables themselves stay private. The body stacks four
 * icon-and-text rows in a column. Each row has 8 dp padding and a 16 dp gap after its icon. All
 * visible text comes from string resources, so it follows the device locale.
 */
package app.zenrero.compare

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AllInbox
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.NoFlash
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import talvovo.android.zenrero.R

object CameraTipsContent {

    @Composable
    private fun Title() {
        Text(text = stringResource(id = R.string.text_dialog_title_camera_tips))
    }

    @Composable
    private fun Body() {
        Column {
            Row(Modifier.padding(8.dp)) {
                // The content descriptions are literal strings rather than resources, so unlike
                // the row text they are not localized.
                Icon(
                    Icons.Filled.AllInbox,
                    "allinbox",
                    Modifier.padding(end = 16.dp)
                )
                Text(text = stringResource(id = R.string.text_dialog_cameratips_text_1))
            }
            Row(Modifier.padding(8.dp)) {
                Icon(Icons.Filled.NoFlash, "noflash", Modifier.padding(end = 16.dp))
                Text(stringResource(id = R.string.text_dialog_cameratips_text_2))
            }
            Row(Modifier.padding(8.dp)) {
                Icon(Icons.Filled.FlashOff, "noflash", Modifier.padding(end = 16.dp))
                Text(stringResource(id = R.string.text_dialog_cameratips_text_3))
            }
            Row(Modifier.padding(8.dp)) {
                Icon(Icons.Filled.WbSunny, "wbsunny", Modifier.padding(end = 16.dp))
                Text(stringResource(id = R.string.text_dialog_cameratips_text_4))
            }
        }
    }

    @Composable
    private fun Button() {
        Text(stringResource(R.string.text_dialog_cameratips_button_okay))
    }

    /**
     * Each lambda is built once with the object and only forwards to a private composable, so
     * callers can reuse the same references.
     */
    val titleLambda: @Composable () -> Unit = { Title() }
    val bodyLambda: @Composable () -> Unit = { Body() }
    /**
     * The RowScope receiver matches a button-row slot, so this lambda can only be invoked inside a
     * Row. Button itself does not use the scope.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = { Button() }
}
