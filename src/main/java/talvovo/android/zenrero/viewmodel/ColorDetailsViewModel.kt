/*
 * Holds the state of a colour-details screen: the selected colour, the current tab, an image URI
 * kept in saved state, a current ARGB colour, and the Material and RAL palettes read from the
 * repository once at construction.
 */
package talvovo.android.zenrero.viewmodel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import model.TrueColor
import zenrero.persistency.EltaNixRepository

class ColorDetailsViewModel(
    val savedState: SavedStateHandle,
    eltaNixRepo: EltaNixRepository
) : ViewModel() {

    var selectedColor: TrueColor? = null

    val repository: EltaNixRepository = eltaNixRepo

    var tabIndexState: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Bound to the saved-state key "uri", so it survives process recreation.
     */
    internal val imageUri: MutableLiveData<String> = savedState.getLiveData("uri")

    var colorState: MutableLiveData<Int> = MutableLiveData(Color(0xFF78909C).toArgb())
    /**
     * This is the same LiveData object as colorState at construction; reassigning colorState later
     * leaves the alias on the old object.
     */
    val colorStateAlias: MutableLiveData<Int> = colorState

    val materialPalette: Map<String, List<@JvmSuppressWildcards TrueColor>> = eltaNixRepo.getMaterialColors()
    val ralPalette: Map<String, List<@JvmSuppressWildcards TrueColor>> = eltaNixRepo.getRalColors()

    init {
        repository.getNamedColors()
    }
}
