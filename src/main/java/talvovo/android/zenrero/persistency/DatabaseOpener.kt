/*
 * Worker enqueued from DatabaseCallback.onOpen under the same unique work name as
 * DatabaseInitializer, so APPEND_OR_REPLACE chains it behind any pending run. Because seeding
 * checks count() first, an open that follows a successful creation finds one mix and inserts
 * nothing.
 */
package talvovo.android.zenrero.persistency

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import model.ColorMix
import model.TrueColor

/**
 * Enqueued on every database open. Its body matches DatabaseInitializer, so it seeds an empty
 * table and marks the first mix as loaded.
 */
class DatabaseOpener(private val context: Context, workerParams: WorkerParameters)
    : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return coroutineScope {
            try {
                val database = ColorDatabase.getInstance(context)
                // A count of zero means an empty mix table, for example after a destructive
                // migration recreated it; the first TrueColor insert's row id then becomes the
                // desired color and the second's the result.
                if (database.mixDao.count() == 0) {
                    val desiredColorId: Long = database.trueColorDao.insert(TrueColor())
                    val resultColorId: Long = database.trueColorDao.insert(TrueColor())
                    database.mixDao.insertAndReturnId(
                        ColorMix(
                            name = "Color Mix",
                            isLoaded = true,
                            fkTrueColorIdResult = resultColorId,
                            fkTrueColorIdDesired = desiredColorId
                        )
                    )
                }
                val firstMix = database.mixDao.getLoadedMix().first()
                firstMix?.eltaNix?.run {
                    if(!isLoaded){
                        isLoaded = true
                        return@run database.mixDao.update(this)
                    }
                }
                Result.success()
            } catch (ex: Exception) {
                // Any exception from the DAO calls fails this run; it is logged and not rethrown.
                Log.e("Test", "Error updating database", ex)
                Result.failure()
            }
        }
    }
}
