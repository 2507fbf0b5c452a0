// Stand-in for Firebase.analytics (com.google.firebase:firebase-analytics-ktx): one FirebaseAnalytics
// for the whole app.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
