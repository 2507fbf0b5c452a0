/*
 * Room database over the mix, weighted-color and true-color entities, created once per process and
 * shared through getInstance. Each build attaches DatabaseCallback, so creating or opening the
 * file enqueues the seeding workers.
 */
package talvovo.android.zenrero.persistency

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.eltanix.data.EltaNixDao
import app.eltanix.data.EltaNixLinkDao
import app.eltanix.data.TrueColorDao
import model.ColorMix
import model.WeightedColor
import model.TrueColor

@Database(entities = [ColorMix::class, WeightedColor::class, TrueColor::class], version = 1, exportSchema = false)
abstract class ColorDatabase : RoomDatabase(){
    abstract val weightedColorDao: EltaNixLinkDao
    abstract val mixDao: EltaNixDao
    abstract val trueColorDao: TrueColorDao

    companion object {
        /**
         * Volatile lets threads see a finished instance on the unlocked fast path in getInstance.
         */
        @Volatile
        private var INSTANCE: ColorDatabase? = null

        fun getInstance(context: Context): ColorDatabase {
            INSTANCE?.let { return it }
            synchronized(this) {
                var instance = INSTANCE
                // Rechecked inside the lock so two threads that both pass the fast path build only
                // one database.
                if (instance == null) {
                        val builder = Room
                            .databaseBuilder(context, ColorDatabase::class.java, "ColorDatabase")
                            .fallbackToDestructiveMigration()
                            .addCallback(DatabaseCallback(context))
                        instance = builder.build()
                    INSTANCE = instance
                }
                return instance
            }
        }
    }
}
