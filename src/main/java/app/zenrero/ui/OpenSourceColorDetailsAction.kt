/*
 * A callback that navigates to the details route for a color, so true color id 42 gives
 * colorDetails/42.
 */
package app.zenrero.ui

import androidx.navigation.NavController
import model.WeightedColorPair

class OpenSourceColorDetailsAction(
    private val navController: NavController,
    private val color: WeightedColorPair
) : () -> Unit {
    override fun invoke() {
        navController.navigate("colorDetails/${color.trueColor.pkTrueColorId}")
    }
}
