package app.zenrero.ui

import kotlinx.coroutines.delay

private suspend fun DelayedColorSelect(colorPicker: y.e) {
    // Cancelling the coroutine during this 300 ms wait skips a(null).
    delay(300)
    colorPicker.a(null)
}
