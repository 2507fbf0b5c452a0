package datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import kotlinx.coroutines.CoroutineScope

/**
 * What a `dataStore(...)` property delegate holds: the application component builds the store
 * from these once, under [lock], into [instance].
 */
class DataStoreDelegate<T>(
    @JvmField val fileName: String,
    @JvmField val serializer: Serializer<T>,
    @JvmField val produceMigrations: (Context) -> List<DataMigration<T>>,
    @JvmField val scope: CoroutineScope
) {
    @JvmField val lock = Any()
    @Volatile @JvmField var instance: DataStore<T>? = null
}
