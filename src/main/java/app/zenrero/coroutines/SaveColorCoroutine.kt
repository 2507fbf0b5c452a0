/*
 * Writes the current color state into the selected color and persists it. Nothing happens when no
 * color is selected.
 */
package app.zenrero.coroutines

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel

suspend fun saveColorCoroutine(viewModel: ColorDetailsViewModel) {
    viewModel.selectedColor?.let {
        // A fixed fallback color is used when the color state is null.
        it.argb = viewModel.colorState.value ?: Color(0xFF78909CL).toArgb()
        viewModel.repository.persistTrueColor(it)
    }
}
