// Stand-in for Play in-app review (com.google.android.play:review): the request succeeds and the review
// flow finishes at once without showing anything, as the real one does once its quota is used up.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context) = ReviewManager()
}

class ReviewManager internal constructor() {
    fun requestReviewFlow() = Task(ReviewInfo())

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) = Task<Void?>(null)
}

class ReviewInfo internal constructor()
