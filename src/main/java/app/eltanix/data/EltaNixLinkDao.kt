package app.eltanix.data

import kotlinx.coroutines.flow.Flow
import model.WeightedColor
import model.WeightedColorPair

/**
 * The links between mixes and their source colours. WeightedColorDao_Impl holds the queries.
 */
interface EltaNixLinkDao {
    suspend fun insert(weightedColor: WeightedColor): Long

    suspend fun update(weightedColor: WeightedColor)

    suspend fun updateAll(colors: List<WeightedColor>)

    suspend fun delete(weightedColor: WeightedColor)

    /** The source colours of the loaded mix. */
    fun loadWeightedColors(): Flow<List<WeightedColorPair>>
}
