/*
 * Builds the colorDetails route from the color id, so id 7 navigates to colorDetails/7.
 */
package app.zenrero.ui

import androidx.navigation.NavController

class NavigateToColorDetails(
    private val navController: NavController
) : (Long) -> Unit {

    override fun invoke(colorId: Long) {
        navController.navigate("colorDetails/$colorId")
    }
}
