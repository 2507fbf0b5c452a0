/*
 * Draws two stateless permission cards that report each button press back to the caller through
 * lambdas. SettingsPermissionPrompt shows fixed text about write-storage access and one button
 * wired to onOpenSettingsClick. PermissionRationaleDialog shows a caller-supplied title and
 * description above a deny button and an allow button placed side by side. Neither composable
 * requests a permission or keeps state, so the caller decides when a card appears and what each
 * click does. The button labels come from PermissionButtons.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun SettingsPermissionPrompt(onOpenSettingsClick: () -> Unit) {
    Card(
        modifier = Modifier.padding(16.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "Write External Storage Permission",
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The body text is not centered, unlike the title and the rationale dialog's
            // description, so it lines up at the start edge of the card.
            Text(
                text = "The app requires WRITE EXTERNAL STORAGE permission to be able to save the captured photo on your device." +
                        "Please open the app settings and accept the permission",
                modifier = Modifier
            )
            // This is the prompt's only interactive element, and it passes the click straight to
            // onOpenSettingsClick without handling it here.
            Button(
                modifier = Modifier.padding(8.dp),
                onClick = onOpenSettingsClick,
                content = PermissionButtons.openSettingsButton
            )
        }
    }
}

@Composable
fun PermissionRationaleDialog(
    onAllow: () -> Unit,
    onDeny: () -> Unit,
    title: String,
    description: String,
) {
    Card(
        modifier = Modifier.padding(16.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = title,
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = description,
                modifier = Modifier,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Deny comes first and allow last, so in a left-to-right layout allow sits on the
            // right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) on both buttons splits the row's free width evenly after the 8 dp
                // spacer, so the two buttons keep equal widths whatever their labels are, and the
                // padding is applied inside each weighted slot.
                OutlinedButton(
                    modifier = Modifier.weight(1f).padding(8.dp),
                    onClick = onDeny,
                    content = PermissionButtons.denyButton
                )

                Spacer(modifier = Modifier.width(8.dp))

                // Allow is a filled Button while deny is an OutlinedButton, which gives allow the
                // stronger look.
                Button(
                    modifier = Modifier.weight(1f).padding(8.dp),
                    onClick = onAllow,
                    content = PermissionButtons.allowButton
                )
            }
        }
    }
}
