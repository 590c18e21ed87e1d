/*
 * Handles completion of a review request. On success it launches the review flow for the
 * prompter's activity with the returned ReviewInfo; otherwise it only logs.
 */
package at.calnoren.appreviews

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Launches the review flow once the review request is complete.
 */
class ReviewTaskListener(val delegate: Any?, val state: Any?) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        // Both casts throw ClassCastException if the listener was built with other types.
        val reviewManager = delegate as ReviewManager
        val reviewPrompter = state as ReviewPrompter
        if (task.isSuccessful) {
            val reviewInfo = task.result as ReviewInfo
            val flow = reviewManager.launchReviewFlow(reviewPrompter.activity, reviewInfo)
            // The empty listener ignores the flow's outcome.
            flow.addOnCompleteListener { }
            return
        }
        at.calnoren.utils.log.AppLogger.info("InAppReviewer", "Could not trigger review flow")
    }
}
