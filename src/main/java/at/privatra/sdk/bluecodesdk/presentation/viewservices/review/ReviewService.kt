/*
 * A single call that returns nothing, so callers learn no outcome.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.review

/**
 * Asks the user to rate the app in the store.
 */
interface ReviewService {
    fun requestReview()
}
