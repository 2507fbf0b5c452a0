package app.zenrero.ui

import androidx.compose.runtime.MutableState
import model.ColorMix
import model.ColorMixDetails

class OpenRenameDialogAction(
    private val renameState: MutableState<ColorMix?>,
    private val mix: ColorMixDetails
) : () -> Unit {

    override fun invoke() {
        // The mix is read when the action runs, not when it is constructed, so a later change
        // to eltaNix is picked up.
        renameState.value = mix.eltaNix
    }

}
