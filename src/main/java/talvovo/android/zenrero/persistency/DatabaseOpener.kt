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
                val instance = ColorDatabase.getInstance(context)
                // On an already populated table this is skipped, so repeated opens never add more
                // mixes.
                if (instance.mixDao.count() == 0) {
                    val colorId1: Long = instance.trueColorDao.insert(TrueColor())
                    val colorId2: Long = instance.trueColorDao.insert(TrueColor())
                    instance.mixDao.insertAndReturnId(
                        ColorMix(
                            name = "Color Mix",
                            isLoaded = true,
                            fkTrueColorIdResult = colorId2,
                            fkTrueColorIdDesired = colorId1
                        )
                    )
                }
                // first() reads only the current emission. A null result or a null mix skips the
                // update.
                val firstMix = instance.mixDao.getUnionMixes().first()
                firstMix?.eltaNix?.run {
                    if(!isLoaded){
                        isLoaded = true
                        return@run instance.mixDao.update(this)
                    }
                }
                Result.success()
            } catch (ex: Exception) {
                Log.e("Test", "Error updating database", ex)
                Result.failure()
            }
        }
    }
}
