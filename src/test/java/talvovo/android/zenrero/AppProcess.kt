package talvovo.android.zenrero

import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.DataStoreHolder
import talvovo.android.zenrero.billing.BillingService
import talvovo.android.zenrero.persistency.ColorDatabase

/**
 * A new process for each test: WorkManager starts from the manifest's startup provider, which
 * Android runs before the application's onCreate and Robolectric leaves to the test; afterwards the
 * work is let finish and the process-wide singletons are dropped.
 */
class AppProcess : ExternalResource() {
    private fun forget(type: Class<*>, field: String) = type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)

    override fun before() {
        forget(AppInitializer::class.java, "sInstance")
        forget(WorkManagerImpl::class.java, "sDelegatedInstance")
        forget(WorkManagerImpl::class.java, "sDefaultInstance")
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    override fun after() {
        val unfinished = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
        await { WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfos(unfinished).get().isEmpty() }
        val database = ColorDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (database.get(null) as ColorDatabase?)?.close()
        forget(ColorDatabase::class.java, "INSTANCE")
        BillingService.instance = null
        DataStoreHolder.delegate.instance = null
    }

    companion object {
        /** Runs the main looper until [done] holds; the database and WorkManager work on their own threads. */
        fun await(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }
}
