package app.zenrero.ui

import android.content.Context
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

class ClearColorsAction(
    private val mixerViewModel: ZenreRoViewModel,
    private val context: Context
) : () -> Unit {

    /**
     * Sets the loaded mix's source amounts back to zero; the stored context is not used.
     */
    override fun invoke() {
        mixerViewModel.resetMixer()
    }
}
