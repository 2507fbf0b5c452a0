package app.eltanix.data

import kotlinx.coroutines.flow.Flow
import model.ColorMix
import model.ColorMixDetails
import model.TrueColor

/**
 * The saved mixes. EltaNixDaoImpl holds the queries.
 */
interface EltaNixDao {
    suspend fun insertAndReturnId(eltaNix: ColorMix): Long

    suspend fun update(eltaNix: ColorMix)

    suspend fun updateAll(mixes: List<ColorMix>)

    suspend fun delete(eltaNix: ColorMix)

    suspend fun count(): Int

    /** Every mix with its source, desired and result colours. */
    fun getAll(): Flow<List<ColorMixDetails>>

    /** The loaded mix, or else any mix. */
    fun getLoadedMix(): Flow<ColorMixDetails>

    /** The loaded mix's desired colour. */
    fun getTrueColorJoinDesired(): Flow<TrueColor>

    /** The loaded mix's result colour. */
    fun getTrueColorJoinResult(): Flow<TrueColor>
}
