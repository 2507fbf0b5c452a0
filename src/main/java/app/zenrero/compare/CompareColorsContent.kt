/*
 * Provides only a title and a close-button label for the compare colors dialog, as composable
 * lambdas. There is no body lambda, so the caller supplies the dialog's content.
 */
package app.zenrero.compare

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import talvovo.android.zenrero.R

object CompareColorsContent {

    @Composable
    private fun Title() {
        Text(text = stringResource(id = R.string.text_dialog_title_compare_colors))
    }

    @Composable
    private fun Button() {
        Text(stringResource(R.string.text_dialog_comparecolors_closebutton))
    }

    val titleLambda: @Composable () -> Unit = { Title() }
    val buttonLambda: @Composable RowScope.() -> Unit = { Button() }
}
