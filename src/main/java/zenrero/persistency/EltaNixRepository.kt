package zenrero.persistency

import kotlinx.coroutines.flow.Flow
import model.ColorMix
import model.ColorMixDetails
import model.TrueColor
import model.WeightedColorPair

/**
 * The saved mixes, their colours and the palettes.
 */
interface EltaNixRepository {
    /** Stores a new mix with two new colours; it is not loaded. */
    suspend fun createNewEltaNix(newEltaNixName: String): ColorMix

    fun getNamedColors(): List<TrueColor>

    /** Stores the amounts and colours of these source colours. */
    suspend fun updateColors(weightedColorPairs: List<WeightedColorPair>)

    /** Makes this mix the loaded one. */
    suspend fun loadEltaNix(eltaNix: ColorMix)

    fun getAllColorMixes(): Flow<List<ColorMixDetails>>

    /** The loaded mix. */
    fun getEltaNixFlow(): Flow<ColorMixDetails>

    /** The loaded mix's result colour. */
    fun getResultColorFlow(): Flow<TrueColor>

    suspend fun persistTrueColor(trueColor: TrueColor)

    /** Stores a source colour's amount and colour. */
    suspend fun updateColor(weightedColorPair: WeightedColorPair)

    suspend fun updateEltaNix(eltaNix: ColorMix)

    /** The loaded mix's desired colour. */
    fun getDesiredColorFlow(): Flow<TrueColor>

    /** Adds a source colour to the mix with this id. */
    suspend fun addNewColor(eltaNixId: Long, colorValue: Int): WeightedColorPair

    suspend fun deleteColor(weightedColorPair: WeightedColorPair)

    /** The loaded mix's source colours. */
    fun getColorPairs(): Flow<List<WeightedColorPair>>

    /** The stored colour with this id. */
    fun getTrueColor(trueColorId: Long): Flow<TrueColor?>

    fun getRalColors(): Map<String, List<TrueColor>>

    fun getMaterialColors(): Map<String, List<TrueColor>>

    /** Deletes the mix and its colours, unless it is the only one. */
    suspend fun deleteEltaNix(eltaNixDetails: ColorMixDetails)
}
