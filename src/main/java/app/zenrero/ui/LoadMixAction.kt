package app.zenrero.ui

import androidx.lifecycle.viewModelScope
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.launch
import model.ColorMixDetails
import app.zenrero.coroutines.loadEltaNix

class LoadMixAction(
    private val viewModel: ZenreRoViewModel,
    private val mix: ColorMixDetails,
    private val onLoaded: () -> Unit
) : () -> Unit
{

    override fun invoke() {
        // The mix is read before launching, so the coroutine uses the value held at the time of
        // the click.
        val eltaNix = mix.eltaNix
        viewModel.viewModelScope.launch {
          viewModel.loadEltaNix(eltaNix)
        }
        // This runs as soon as the coroutine is queued, not after loadEltaNix finishes.
        onLoaded.invoke()
    }

}
