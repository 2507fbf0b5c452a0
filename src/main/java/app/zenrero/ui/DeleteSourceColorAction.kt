package app.zenrero.ui

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import model.WeightedColorPair

class DeleteSourceColorAction(
    private val mixerViewModel: ZenreRoViewModel,
    private val color: WeightedColorPair
) : () -> Unit {

    /**
     * Deletes the pair bound at construction, so the callback needs no arguments.
     */
    override fun invoke() {
        mixerViewModel.launchDeleteColor(color)
    }
}
