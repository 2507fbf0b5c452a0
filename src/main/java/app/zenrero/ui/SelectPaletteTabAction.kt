/*
 * Sets the view model's tab index state to 0, the first tab, on every call.
 */
package app.zenrero.ui

import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel

class SelectPaletteTabAction(
    private val viewModel: ColorDetailsViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.tabIndexState.value = 0
    }

}
