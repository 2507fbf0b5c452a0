/*
 * Declares MainApplication, which adds no members to its GeneratedApplication superclass.
 */
package talvovo.android.zenrero

import app.di.GeneratedApplication

class MainApplication : GeneratedApplication()
