/*
 * Exercises EltaNixRepositoryImpl against the real ColorDatabase under Robolectric, covering mixes
 * and their loaded flag, source colours, true colours, palettes and foreign keys. Before each
 * test, WorkManager is set up with a synchronous executor and the singleton database is opened. A
 * first query then sets off the callback's seeding workers, which the test waits out so that every
 * test starts from the single seeded mix. After each test, the workers are awaited again, the
 * database is closed, and the singleton is cleared by reflection so that the next getInstance
 * builds a new one.
 */
package zenrero.persistency

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.ColorMixDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import talvovo.android.zenrero.persistency.ColorDatabase

// The database as the program opens it: ColorDatabase.getInstance, with DatabaseCallback's workers
// run by WorkManager, and the repository over its three DAOs.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EltaNixRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: ColorDatabase
    private lateinit var repo: EltaNixRepositoryImpl

    @Before
    fun openDatabase() {
        // This must run before getInstance, so that the workers the callback enqueues land in this
        // test WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        db = ColorDatabase.getInstance(context)
        repo = EltaNixRepositoryImpl(db.mixDao, db.weightedColorDao, db.trueColorDao, AppContextProvider(context))
        // The first query opens the database, whose callback enqueues the seeding workers.
        runBlocking { repo.getAllColorMixes().first() }
        // Without this wait, the tests would see an empty table instead of the seeded mix.
        awaitWorkers()
    }

    @After
    fun closeDatabase() {
        // Lets any work enqueued by the test finish before the database is closed under it.
        awaitWorkers()
        db.close()
        // INSTANCE is static, hence the null target; left set, it would hand the next test this
        // closed database.
        ColorDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private fun awaitWorkers() = runBlocking {
        // Work in any of these states counts as unfinished; succeeded, failed and cancelled work
        // end the loop.
        val unfinished = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
        withTimeout(10_000) {
            // Polls every 10 ms and fails with a timeout after 10 s.
            while (WorkManager.getInstance(context).getWorkInfos(unfinished).get().isNotEmpty()) delay(10)
        }
    }

    private fun mixes(): List<ColorMixDetails> = runBlocking { repo.getAllColorMixes().first() }

    /**
     * Returns the loaded mix as the repository's flow reports it.
     */
    private fun loaded(): ColorMixDetails = runBlocking { repo.getEltaNixFlow().first() }

    @Test
    fun firstOpenSeedsTheDefaultMix() {
        val mix = mixes().single()
        assertEquals("Color Mix", mix.eltaNix.name)
        assertTrue(mix.eltaNix.isLoaded)
        // The desired and result colours are separate rows.
        assertNotEquals(mix.desiredColor.pkTrueColorId, mix.resultColor.pkTrueColorId)
        assertTrue(mix.weightedColorPairs.isEmpty())
    }

    @Test
    fun aCreatedMixBecomesTheLoadedOne() = runBlocking {
        // createNewEltaNix returns the new mix, and loadEltaNix makes it the loaded one.
        repo.loadEltaNix(repo.createNewEltaNix("Sunset"))
        assertEquals("Sunset", loaded().eltaNix.name)
        // Exactly one mix is flagged as loaded after the switch.
        assertEquals(1, mixes().count { it.eltaNix.isLoaded })
    }

    @Test
    fun savedMixesAreListed() = runBlocking {
        repo.createNewEltaNix("Sunset")
        // The asserted order puts the seeded mix first, then Sunset.
        assertEquals(listOf("Color Mix", "Sunset"), mixes().map { it.eltaNix.name })
    }

    @Test
    fun loadingAnotherMixUnloadsTheFirst() = runBlocking {
        repo.loadEltaNix(repo.createNewEltaNix("Sunset"))
        repo.loadEltaNix(mixes().first { it.eltaNix.name == "Color Mix" }.eltaNix)
        assertEquals("Color Mix", loaded().eltaNix.name)
        // The flags follow list order: Color Mix is loaded and Sunset is not.
        assertEquals(listOf(true, false), mixes().map { it.eltaNix.isLoaded })
    }

    @Test
    fun aMixIsRenamed() = runBlocking {
        val mix = loaded().eltaNix
        // The mix is renamed by changing the loaded entity and passing it to updateEltaNix.
        mix.name = "Olive"
        repo.updateEltaNix(mix)
        assertEquals(listOf("Olive"), mixes().map { it.eltaNix.name })
    }

    @Test
    fun deletingTheLoadedMixLoadsAnother() = runBlocking {
        repo.createNewEltaNix("Sunset")
        // When another mix exists, deleting the loaded one makes the remaining mix the loaded one.
        repo.deleteEltaNix(loaded())
        assertEquals("Sunset", mixes().single().eltaNix.name)
        assertEquals("Sunset", loaded().eltaNix.name)
        assertTrue(loaded().eltaNix.isLoaded)
    }

    @Test
    fun aSourceColourIsAddedToTheLoadedMix() = runBlocking {
        // The loaded mix's key links the new colour to that mix.
        repo.addNewColor(loaded().eltaNix.pkEltaNixId, 0xFF2196F3.toInt())
        val pair = repo.getColorPairs().first().single()
        assertEquals(0xFF2196F3.toInt(), pair.trueColor.argb)
        // The loaded mix's pairs are exactly this one pair.
        assertEquals(listOf(pair), loaded().weightedColorPairs)
    }

    @Test
    fun aSourceColourAmountIsSet() = runBlocking {
        val pair = repo.addNewColor(loaded().eltaNix.pkEltaNixId, 0xFF2196F3.toInt())
        pair.weightedColor.amount = 7
        repo.updateColor(pair)
        assertEquals(7, repo.getColorPairs().first().single().weightedColor.amount)
    }

    @Test
    fun aSourceColourIsDeleted() = runBlocking {
        val pair = repo.addNewColor(loaded().eltaNix.pkEltaNixId, 0xFF2196F3.toInt())
        repo.deleteColor(pair)
        assertTrue(repo.getColorPairs().first().isEmpty())
        // Deleting the pair also removes its TrueColor row, so looking it up by key gives null.
        assertNull(repo.getTrueColor(pair.trueColor.pkTrueColorId).first())
    }

    @Test
    fun anEditedColourIsSaved() = runBlocking {
        val pair = repo.addNewColor(loaded().eltaNix.pkEltaNixId, 0xFF2196F3.toInt())
        // The colour is re-read by its key, changed and persisted; reading it again must show the
        // new argb.
        val colour = repo.getTrueColor(pair.trueColor.pkTrueColorId).first()!!
        colour.argb = 0xFF4CAF50.toInt()
        repo.persistTrueColor(colour)
        assertEquals(0xFF4CAF50.toInt(), repo.getTrueColor(colour.pkTrueColorId).first()!!.argb)
    }

    @Test
    fun theLoadedMixDesiredAndResultColoursFlow() = runBlocking {
        val mix = loaded()
        mix.desiredColor.argb = 0xFFF44336.toInt()
        mix.resultColor.argb = 0xFF795548.toInt()
        repo.persistTrueColor(mix.desiredColor)
        repo.persistTrueColor(mix.resultColor)
        assertEquals(mix.desiredColor, repo.getDesiredColorFlow().first())
        assertEquals(mix.resultColor, repo.getResultColorFlow().first())
    }

    @Test
    fun thePalettesAndNamedColoursLoad() {
        val ral = repo.getRalColors()
        // getValue throws if the group is missing, and single requires exactly one entry with that
        // name.
        assertEquals(0xFFCC0605.toInt(), ral.getValue("Red").single { it.name == "RAL 3020 Traffic red" }.argb)
        val material = repo.getMaterialColors()
        assertEquals(0xFF2196F3.toInt(), material.getValue("Blue").single { it.name == "Blue 500" }.argb)
        assertEquals("Red", repo.getNamedColors().single { it.argb == 0xFFFF0000.toInt() }.name)
    }

    @Test
    fun theLastMixIsNeverDeleted() = runBlocking {
        // With only one mix stored, the delete is refused and the seeded mix remains.
        repo.deleteEltaNix(loaded())
        assertEquals("Color Mix", mixes().single().eltaNix.name)
    }

    @Test
    fun foreignKeysGuardTheColoursAndCascadeTheLinks() = runBlocking {
        val mix = loaded()
        // A colour that a mix still points at cannot be deleted.
        val failure = runCatching { db.trueColorDao.delete(mix.desiredColor) }.exceptionOrNull()
        assertTrue(failure is SQLiteConstraintException)
        // Deleting a mix takes its links with it, so its source colours can go too.
        repo.addNewColor(mix.eltaNix.pkEltaNixId, 0xFF2196F3.toInt())
        repo.loadEltaNix(repo.createNewEltaNix("Sunset"))
        // The seeded mix, now holding the blue source colour, is deleted while Sunset is loaded.
        // No pairs remain afterwards, because Sunset had none.
        repo.deleteEltaNix(mixes().first { it.eltaNix.name == "Color Mix" })
        assertEquals(listOf("Sunset"), mixes().map { it.eltaNix.name })
        assertTrue(repo.getColorPairs().first().isEmpty())
    }
}
