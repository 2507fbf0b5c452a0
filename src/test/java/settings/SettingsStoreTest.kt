/*
 * Simulates restarts of the app to check that settings written through SettingsRepository are read
 * back from the file. Each start cancels and joins the previous store's scope before opening a new
 * store, so only one store is active on the file at a time. The After hook closes the last store.
 */
package settings

import android.app.Application
import datastore.DataStoreDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStoreTest {
    private var scope: CoroutineScope? = null

    /** One start of the app: the previous start's store closes, and a new one opens on DataStoreHolder's file. */
    private suspend fun start(): SettingsRepository {
        scope?.coroutineContext?.job?.cancelAndJoin()
        val settingsDelegate = DataStoreHolder.delegate
        // Each start needs a fresh Job, because the previous one was cancelled and a cancelled
        // scope cannot run the new store.
        scope = CoroutineScope(Dispatchers.IO + Job())
        // Uses the app delegate's file name, serializer and migrations, but a new delegate with no
        // instance. SettingsStoreProvider therefore builds a new store instead of returning the
        // app's store.
        val delegate = DataStoreDelegate(settingsDelegate.fileName, settingsDelegate.serializer, settingsDelegate.produceMigrations, scope!!)
        return SettingsRepository(SettingsStoreProvider.get(RuntimeEnvironment.getApplication(), delegate))
    }

    @After
    fun close() = runBlocking { scope?.coroutineContext?.job?.cancelAndJoin(); Unit }

    @Test
    fun initHintShownReadsBackFromANewStore() = runBlocking {
        val first = start()
        assertFalse(first.settingsFlow.first().initHintShown)
        first.setInitHintShown(true)
        // The second start has already closed the first store, so the true can only have come back
        // from the file.
        assertTrue(start().settingsFlow.first().initHintShown)
    }

    @Test
    fun initCounterCountsOnePerStart() = runBlocking {
        // After the nth start's increment the counter reads n, which shows every earlier store's
        // count survived on the file.
        for (n in 1..6) {
            val settings = start()
            settings.incrementInitCounter()
            assertEquals(n, settings.lastInitCounter)
        }
    }
}
