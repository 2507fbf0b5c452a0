package zenrero.persistency

import android.content.Context

/**
 * Hands the application context to the repository, which reads the palettes from its resources.
 */
class AppContextProvider(val context: Context)
