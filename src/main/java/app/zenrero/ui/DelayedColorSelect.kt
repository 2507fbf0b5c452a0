package app.zenrero.ui

import kotlinx.coroutines.delay
import androidx.compose.foundation.relocation.BringIntoViewRequester

private suspend fun DelayedColorSelect(colorPicker: BringIntoViewRequester) {
    // Cancelling the coroutine during this 300 ms wait skips bringIntoView(null).
    delay(300)
    colorPicker.bringIntoView(null)
}
