// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): nothing is sent; each event
// logged is kept in events.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics internal constructor() {
    /** The events logged, in order: name and parameters. */
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }
}
