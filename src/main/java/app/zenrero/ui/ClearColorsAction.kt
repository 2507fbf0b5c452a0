package app.zenrero.ui

import android.content.Context
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

class ClearColorsAction(
    private val mixerViewModel: ZenreRoViewModel,
    private val context: Context
) : () -> Unit {

    /**
     * Forwards the context stored at construction; the action itself takes no arguments.
     */
    override fun invoke() {
        mixerViewModel.resetMixer()
    }
}
