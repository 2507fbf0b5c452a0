/*
 * Waits 300 milliseconds, then asks the requester to bring its target into view.
 */
package app.zenrero.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
suspend fun DelayedPickerCoroutine(picker: BringIntoViewRequester) {
    delay(300)
    picker.bringIntoView()
}
