package app.zenrero.coroutines

import android.app.Activity
import app.zenrero.MixColorWithAmount
import app.zenrero.MixColor
import app.zenrero.Mixture
import com.google.android.play.core.review.ReviewManagerFactory
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/** Computes the best mix of the working pairs' colors to match the target color and stores the amounts. */
suspend fun ZenreRoViewModel.getBestMix(activity: Activity) {
    // Returns without changes when either flow emits nothing or its first value is null.
    sourceColorsFlow.firstOrNull() ?: return
    desiredColorFlow.firstOrNull() ?: return // ensure target exists
    // Build unique source mixture
    val sources = Mixture(sourceColorsFlow.first().distinctBy { it.trueColor.argb }.map { MixColorWithAmount(it.weightedColor.amount, MixColor(it.trueColor.argb)) })
    val target = desiredColorFlow.first()
    val result = approximationService.getBestMix(sources, MixColor(target.argb))
    val pairs = sourceColorsFlow.first()
    // Checked before zeroing, so a failed approximation leaves the stored amounts untouched.
    if (result == null) {
        return
    }
    // Apply solution
    // First zero-out all entries
    pairs.forEach { it.weightedColor.amount = 0 }
    // Pairs whose color is absent from the solution stay at zero; with duplicate colors only the
    // first matching pair gets the amount.
    result.mixture.parts.forEach { part ->
        pairs.find { it.trueColor.argb == part.value.argb }?.weightedColor?.amount = part.amount
    }
    // Persist updated amounts
    colorRepo.updateColors(pairs)

    // Ask for an in-app review once the counter reaches 6
    if(settingsRepo.lastInitCounter==6) {
        val reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()
        // Runs asynchronously; a failed request silently skips the review.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            }
        }
    }
}
