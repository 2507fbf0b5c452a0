package app.zenrero.coroutines

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel

suspend fun saveColorCoroutine(model: ColorDetailsViewModel) {
    // Does nothing without a selected color; a null colorState stores the fallback.
    model.selectedColor?.let {
        it.argb = model.colorState.value ?: Color(0xFF78909CL).toArgb()
        model.repository.persistTrueColor(it)
    }
}
