/*
 * An empty composable body; the padding argument is accepted but never used.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

@Composable
fun BlankTabContent(paddingValues: PaddingValues) {
	// Shows nothing.
}
