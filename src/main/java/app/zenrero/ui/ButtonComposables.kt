/*
 * Exposes the get-best-mix label as a RowScope lambda, the shape a Button content slot takes, so
 * it can be passed directly; GetBestMixLabel shows the localized text centered.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import talvovo.android.zenrero.R

object ButtonComposables {
    val bestMixLabel: @Composable RowScope.() -> Unit = { GetBestMixLabel() }
}

@Composable
fun RowScope.GetBestMixLabel() {
    Text(stringResource(id = R.string.text_button_get_best_mix), textAlign = TextAlign.Center)
}
