/*
 * Suspend calls write colours, and getTrueColor watches one colour by id as a flow.
 */
package app.eltanix.data

import kotlinx.coroutines.flow.Flow
import model.TrueColor

/**
 * The stored colours. TrueColorDaoImpl holds the queries.
 */
interface TrueColorDao {
    suspend fun insert(trueColor: TrueColor): Long

    suspend fun update(trueColor: TrueColor)

    suspend fun updateAll(trueColors: List<TrueColor>)

    suspend fun delete(trueColor: TrueColor)

    /**
     * Emits null when no row has this id.
     */
    fun getTrueColor(id: Long): Flow<TrueColor?>
}
