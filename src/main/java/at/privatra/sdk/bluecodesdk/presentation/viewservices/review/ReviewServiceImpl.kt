/*
 * Asks the Play in-app review API for a review flow and launches it. The activity is read from the
 * weak reference held by DependencyProvider. If there is no reference, or the activity has been
 * collected, it throws before any request is made. The flow is launched only when the request task
 * succeeds, and only on an activity still reachable when the task completes.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.review

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewServiceImpl : ReviewService, KoinComponent {

    override fun requestReview() {
        val activityReference = DependencyProvider.activity

        if (activityReference != null) {
            val activity = activityReference.get()
            if (activity != null) {
                val applicationContext = activity.applicationContext

                // Prefer the application context, fall back to the activity
                val context = applicationContext ?: activity

                val manager = ReviewManagerFactory.create(context)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The activity is read again here because the callback runs later and the
                        // first activity may be gone by then. If it is null, the launch is
                        // skipped.
                        DependencyProvider.activity?.get()?.let { manager.launchReviewFlow(it, task.result) }
                    }
                }

            } else {
                throw Exception("Context not available!")
            }
        } else {
            throw Exception("Context not available!")
        }
    }
}
