package talvovo.android.zenrero.persistency

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

class DatabaseCallback(private val context: Context): RoomDatabase.Callback() {
    /**
     * Room calls this once, when the database file is first created.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        val request = OneTimeWorkRequest.Builder(DatabaseInitializer::class.java).build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, listOf(request))
    }

    /**
     * Called on every open, so each open enqueues a new DatabaseOpener run. It is queued behind
     * any earlier run, so on the first open it runs after DatabaseInitializer and does not seed a
     * second mix.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        val request = OneTimeWorkRequest.Builder(DatabaseOpener::class.java).build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, listOf(request))
    }

    private companion object {
        const val WORK_NAME = "ColorDatabase"
    }
}
