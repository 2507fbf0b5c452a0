/*
 * Holds ready-made composable slot lambdas for the main menu, the toolbar and the ad-free dialog,
 * each drawing a localized label, some with a leading icon. Values typed RowScope.() -> Unit fit
 * slots whose content is laid out in a row, while the plain composable ones fit untyped slots such
 * as a dialog title. Each lambda reads its strings from resources when composed, so the text
 * follows the current locale.
 */
package app.zenrero.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material.icons.filled.Queue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import talvovo.android.zenrero.R
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Collections

object MainMenuItems {

    val adFreeTitle = @Composable {
        Text(text = stringResource(id = R.string.text_dialog_adfree_title))
    }

    /**
     * The RowScope receiver matches row-based button content even though only one Text is drawn.
     */
    val cancelAdFreeButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.text_dialog_adfree_button_cancel))
    }

    val buyAdFreeButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.text_dialog_adfree_button_buy))
    }

    val homeTitle = @Composable {
        Text(text = stringResource(id = R.string.home_title))
    }

    val getAdFreeButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Star, stringResource(id = R.string.cd_button_icon_getpro))
        Text(text = stringResource(id = R.string.text_button_get_adfree))
    }

    val moreVertIcon = @Composable {
        // The content description is a literal string, not a resource, so it is not localized.
        Icon(Icons.Filled.MoreVert, "ext")
    }

    /**
     * The 8.dp start padding separates the label from the icon drawn before it in the row, and the
     * icon's description is a literal string rather than a resource.
     */
    val newMixItem: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Queue, "createNewMix")
        Text(
            text = stringResource(id = R.string.text_mainmenu_newmix),
            modifier = Modifier.padding(start = 8.dp)
        )
    }

    val myColorMixesItem: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Collections, stringResource(id = R.string.button_label_saved_gallery))
        Text(
            text = stringResource(id = R.string.text_mainmenu_mycolormixes),
            modifier = Modifier.padding(start = 8.dp)
        )
    }

    /**
     * The icon description reuses the same string resource as the visible label.
     */
    val initHintItem: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Info, stringResource(id = R.string.text_mainmenu_inithint))
        Text(
            text = stringResource(id = R.string.text_mainmenu_inithint),
            modifier = Modifier.padding(start = 8.dp)
        )
    }

    val privacyPolicyItem: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.PrivacyTip, stringResource(id = R.string.button_privacy_policy))
        Text(
            text = stringResource(id = R.string.text_mainmenu_privacy),
            modifier = Modifier.padding(start = 8.dp)
        )
    }

}
