/*
 * No-argument callback that resets the mixer held by the given view model.
 */
package app.zenrero.ui

import talvovo.android.zenrero.viewmodel.ZenreRoViewModel

class ResetMixerAction(
    private val mixerViewModel: ZenreRoViewModel
) : () -> Unit {

    override fun invoke() {
        mixerViewModel.resetMixer()
    }
}
