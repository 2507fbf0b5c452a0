package settings

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import talvovo.android.proto.Settings

class SettingsRepository(private val dataStore: DataStore<Settings>) {
    val settingsFlow: Flow<Settings> = dataStore.data
    val colorSettings = settingsFlow

    /** The start counter as this start counted it; 0 until [incrementInitCounter] has run. */
    var lastInitCounter = 0
        private set

    suspend fun setInitHintShown(shown: Boolean) {
        dataStore.updateData { it.toBuilder().setInitHintShown(shown).build() }
    }

    /** Counts one start of the app in the stored ratingsCounter. */
    suspend fun incrementInitCounter() {
        lastInitCounter = dataStore.updateData { it.toBuilder().setRatingsCounter(it.ratingsCounter + 1).build() }.ratingsCounter
    }
}
