package settings

import datastore.DataStoreDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object DataStoreHolder {
    /** The settings store's file, serializer, (no) migrations and scope. */
    @JvmField
    val delegate = DataStoreDelegate("settings.pb", SettingsSerializer, { listOf() }, CoroutineScope(Dispatchers.IO + SupervisorJob()))
}
