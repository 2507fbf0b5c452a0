// Stand-in for Play in-app review (com.google.android.play:review): the request succeeds and the review
// flow finishes at once without showing anything, as the real one does once its quota is used up; the flows
// launched are counted.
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

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) = Task<Void?>(null).also { launchedFlows++ }

    companion object {
        /** How many review flows were launched in this process. */
        var launchedFlows = 0
    }
}

class ReviewInfo internal constructor()
