/*
 * Persists color mixes and their component colors through three DAOs, and serves fixed color
 * palettes read from raw JSON resources. Each palette is parsed once, on first access, through a
 * lazy delegate and then kept in memory. A new mix gets its desired and result colors inserted
 * before the mix itself, so their generated ids can go into it as foreign keys. Deleting a mix
 * removes it together with those two colors and each component color. The loaded flag moves
 * between mixes through loadEltaNix, which is also called after the loaded mix is deleted.
 */
package zenrero.persistency

import android.graphics.Color
import app.eltanix.data.EltaNixDao
import app.eltanix.data.EltaNixLinkDao
import app.eltanix.data.TrueColorDao
import model.ColorMix
import model.ColorMixDetails
import model.TrueColor
import model.WeightedColor
import model.WeightedColorPair
import talvovo.android.zenrero.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import org.json.JSONObject

/**
 * appContext is used only to open the raw palette resources.
 */
class EltaNixRepositoryImpl(
    private val eltaNixDao: EltaNixDao,
    private val eltaNixLinkDao: EltaNixLinkDao,
    private val trueColorDao: TrueColorDao,
    private val appContext: AppContextProvider
): EltaNixRepository {
    @Suppress("HardCodedStringLiteral")
    private val ralColors = lazy {
        val jsonString = appContext.context.resources.openRawResource(R.raw.ral_colors)
            .bufferedReader(Charsets.UTF_8)
            .use { it.readText() }
        val json = JSONObject(jsonString)
        mutableMapOf<String, List<TrueColor>>().apply {
            for (category in json.keys()) {
                val categoryJson = json.getJSONObject(category)
                put(category, mutableListOf<TrueColor>().apply {
                    for (colorName in categoryJson.keys()) {
                        val colorHex = categoryJson.getString(colorName)
                        add(TrueColor(Color.parseColor(colorHex)).also { it.name = colorName })
                    }
                })
            }
        }
    }

    @Suppress("HardCodedStringLiteral")
    private val materialColors = lazy {
        val jsonString = appContext.context.resources.openRawResource(R.raw.material_colors)
            .bufferedReader(Charsets.UTF_8)
            .use { it.readText() }
        val json = JSONObject(jsonString)
        mutableMapOf<String, List<TrueColor>>().apply {
            for (category in json.keys()) {
                val categoryJson = json.getJSONObject(category)
                put(category, mutableListOf<TrueColor>().apply {
                    for (colorName in categoryJson.keys()) {
                        val colorHex = categoryJson.getString(colorName)
                        add(TrueColor(Color.parseColor(colorHex)).also { it.name = colorName })
                    }
                })
            }
        }
    }

    @Suppress("HardCodedStringLiteral")
    private val namedColors = lazy {
        val jsonString = appContext.context.resources.openRawResource(R.raw.colors_with_names)
            .bufferedReader(Charsets.UTF_8)
            .use { it.readText() }
        val json = JSONObject(jsonString)
        mutableListOf<TrueColor>().apply {
            for (colorHex in json.keys()) {
                val colorName = json.getString(colorHex)
                add(TrueColor(Color.parseColor(colorHex)).also { it.name = colorName } )
            }
        }
    }

    /**
     * The returned mix carries its generated pkEltaNixId and starts with isLoaded false, so
     * creating it never changes which mix is loaded.
     */
    override suspend fun createNewEltaNix(newEltaNixName: String): ColorMix {
        // Inserts two true colors with value 0 first so their generated ids can fill the desired
        // and result color ids. The mix is then inserted and gets its own generated id.
        return ColorMix(name = newEltaNixName,
                isLoaded = false,
                fkTrueColorIdDesired = addNewTrueColor(TrueColor(0)).pkTrueColorId,
                fkTrueColorIdResult = addNewTrueColor(TrueColor(0)).pkTrueColorId
        ).also { it.pkEltaNixId = eltaNixDao.insertAndReturnId(it) }
    }

    override fun getNamedColors(): List<TrueColor> = namedColors.value

    /**
     * Both lists come from the same pairs in the same order, so index i of each belongs to one
     * pair.
     */
    override suspend fun updateColors(weightedColorPairs: List<WeightedColorPair>) {
        eltaNixLinkDao.updateAll(weightedColorPairs.map { it.weightedColor })
        trueColorDao.updateAll(weightedColorPairs.map { it.trueColor })
    }

    override suspend fun loadEltaNix(eltaNix: ColorMix) {
        // firstOrNull on the flow takes only the first emitted list and stops collecting, then
        // looks in it for the mix whose flag is set.
        val alreadySelected = getAllColorMixes().firstOrNull()?.firstOrNull { it.eltaNix.isLoaded }?.eltaNix
        if (alreadySelected != null) {
            alreadySelected.isLoaded = false
            eltaNix.isLoaded = true
            // Clearing the old flag and setting the new one go through a single updateAll call.
            eltaNixDao.updateAll(listOf(alreadySelected, eltaNix))
            return
        }
        // Reached when no mix is loaded yet, for example after the loaded mix was deleted.
        eltaNix.isLoaded = true
        eltaNixDao.update(eltaNix)
    }

    override fun getAllColorMixes(): Flow<List<ColorMixDetails>> = eltaNixDao.getAll()

    override fun getEltaNixFlow(): Flow<ColorMixDetails> = eltaNixDao.getLoadedMix()

    override fun getResultColorFlow(): Flow<TrueColor> = eltaNixDao.getTrueColorJoinResult()

    override suspend fun persistTrueColor(trueColor: TrueColor) {
        trueColorDao.update(trueColor)
    }

    override suspend fun updateColor(weightedColorPair: WeightedColorPair) {
        eltaNixLinkDao.update(weightedColorPair.weightedColor)
        trueColorDao.update(weightedColorPair.trueColor)
    }

    override suspend fun updateEltaNix(eltaNix: ColorMix) {
        eltaNixDao.update(eltaNix)
    }

    override fun getDesiredColorFlow(): Flow<TrueColor> = eltaNixDao.getTrueColorJoinDesired()

    /**
     * The TrueColor is inserted first because the link row needs its generated id. Both ids are
     * then set on the objects in the returned pair.
     */
    override suspend fun addNewColor(
        eltaNixId: Long,
        colorValue: Int
    ): WeightedColorPair =
        addNewTrueColor(TrueColor(colorValue)).let { trueColor ->
            WeightedColor(fkEltaNixId = eltaNixId, fkTrueColorId = trueColor.pkTrueColorId)
                .also { it.pkWeightedColorId = eltaNixLinkDao.insert(it) }
                .let { WeightedColorPair(it, trueColor) }
        }

    /**
     * The link row is removed before the color row it references.
     */
    override suspend fun deleteColor(weightedColorPair: WeightedColorPair) {
        eltaNixLinkDao.delete(weightedColorPair.weightedColor)
        trueColorDao.delete(weightedColorPair.trueColor)
    }

    override fun getColorPairs(): Flow<List<WeightedColorPair>> = eltaNixLinkDao.loadWeightedColors()

    override fun getTrueColor(trueColorId: Long): Flow<TrueColor?> = trueColorDao.getTrueColor(trueColorId)

    override fun getRalColors(): Map<String, List<TrueColor>> = ralColors.value

    override fun getMaterialColors(): Map<String, List<TrueColor>> = materialColors.value

    override suspend fun deleteEltaNix(eltaNixDetails: ColorMixDetails) {
        //must be at least one color mix
        if (eltaNixDao.count() <= 1) return

        eltaNixDao.delete(eltaNixDetails.eltaNix)
        trueColorDao.delete(eltaNixDetails.desiredColor)
        trueColorDao.delete(eltaNixDetails.resultColor)
        eltaNixDetails.weightedColorPairs.forEach { trueColorDao.delete(it.trueColor) }

        // More than one mix existed before the delete, so another remains to take the loaded flag.
        // The !! calls throw if the first emitted list is empty.
        if (eltaNixDetails.eltaNix.isLoaded) {
            loadEltaNix(getAllColorMixes().firstOrNull()!!.firstOrNull()!!.eltaNix)
        }
    }

    /**
     * Writes the generated id into the passed object and returns that same object, so the caller's
     * instance carries the id.
     */
    suspend fun addNewTrueColor(trueColor: TrueColor): TrueColor =
        trueColor.also { it.pkTrueColorId = trueColorDao.insert(it) }
}
