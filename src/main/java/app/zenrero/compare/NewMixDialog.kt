/*
 * Shows a modal popup over a dimmed screen where the user types a name and either confirms or
 * cancels. The typed text lives in remembered state, which feeds the field and decides whether the
 * create button is enabled. Confirming calls onDismiss and starts createNewEltaNixCoroutine in the
 * view model's scope with the captured name. It then shows a toast, while cancelling only calls
 * onDismiss.
 */
package app.zenrero.compare

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.lifecycle.viewModelScope
import app.zenrero.coroutines.createNewEltaNixCoroutine
import talvovo.android.zenrero.R
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.launch
import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.text.KeyboardActions

object NewMixDialog{

    @Composable
    fun show(eltaNixVm: ZenreRoViewModel, onDismiss: () -> Unit) {
        // Keep text field value across recompositions
        val inputValue = remember { mutableStateOf("") }

        val context = LocalContext.current
        // With focusable set to true the popup takes focus, so the text field can receive keyboard
        // input.
        Popup(alignment = Alignment.Center, properties = PopupProperties(focusable = true)) {

            // The full-screen box paints a black scrim at 80% opacity behind the centered card.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0.0f, 0.0f, 0.0f, 0.8f)),
                contentAlignment = Alignment.Center
            ) {

                Column( modifier = Modifier
                    .size(width = 300.dp, height = 200.dp)
                    .background(MaterialTheme.colors.surface, RoundedCornerShape(16.dp))
                    .border(0.5.dp, MaterialTheme.colors.onSurface, RoundedCornerShape(16.dp))
                    .padding(16.dp)) {

                    androidx.compose.material.Text(text = stringResource(R.string.text_dialog_newmix_title), fontWeight = FontWeight.Bold)
                    androidx.compose.material.Text(text=stringResource(R.string.text_dialog_newmix_hint))

                    // The test tags here and on both buttons give UI tests stable handles.
                    TextField(
                        value = inputValue.value,
                        modifier = Modifier.padding(top = 8.dp).testTag("textfield_new_mix_name"),
                        onValueChange = { inputValue.value = it },
                        label = { nameLabel() },
                        keyboardActions = KeyboardActions.Default,
                        singleLine = true,
                    )

                    Row(modifier = Modifier.fillMaxSize()) {
                        // onDismiss runs first, and then the name is copied out of the state, so
                        // the coroutine gets the text exactly as it was at the click. Launching in
                        // viewModelScope lets the work continue after the popup leaves
                        // composition, and the toast appears without waiting for it. The button is
                        // enabled only for two or more characters: "a" leaves it disabled, "ab"
                        // enables it, and spaces count.
                        Button(
                            onClick = {
                                onDismiss()

                                val name = inputValue.value

                                eltaNixVm.viewModelScope.launch {
                                    createNewEltaNixCoroutine(eltaNixVm,name)
                                }

                                Toast.makeText(context, inputValue.value+ " loaded", Toast.LENGTH_LONG).show()

                            },
                            enabled = inputValue.value.length > 1,
                            modifier = Modifier.padding(end = 4.dp).testTag("button_new_mix_apply")
                        ) {

                            createButtonLabel()
                        }

                        // Cancel calls only onDismiss and launches nothing.
                        OutlinedButton(
                            onClick = { onDismiss() },
                            modifier = Modifier.testTag("button_new_mix_cancel")
                        ) {

                            cancelButtonLabel()
                        }
                    }
                }
            }
        }
    }
}
