/*
 * Click handler that navigates to the "savedGallery" route and then sets the shared menu state to
 * false, closing the menu.
 */
package app.zenrero.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class OpenSavedGalleryAction(
    private val navController: NavController,
    private val menuExpandedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        navController.navigate("savedGallery")
        menuExpandedState.value = false
    }
}
