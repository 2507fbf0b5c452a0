package app.zenrero.ui

import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel

class SelectCustomTabAction(private val viewModel: ColorDetailsViewModel) : () -> Unit {
    override fun invoke(): Unit {
        // Always sets index 2, whatever the current index is.
        viewModel.tabIndexState.value = 2
    }
}
