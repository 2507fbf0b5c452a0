/*
 * Suspends the caller for 300 ms, then asks the requester to bring its whole bounds into view.
 */
package app.zenrero.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
suspend fun DelayedBringIntoView(picker: BringIntoViewRequester) {
    delay(300); picker.bringIntoView(null)
}
