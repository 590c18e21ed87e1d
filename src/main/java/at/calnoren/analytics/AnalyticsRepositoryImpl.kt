/*
 * Every tracking call checks AnalyticsState.optedOut at the moment it is made, then forwards to
 * the listener. A map from screen to the last requested permissions turns permission requests into
 * page views only when the list changes, and removeCallback clears a screen so that its next
 * request is tracked again.
 */
package at.calnoren.analytics

import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mpanalytics.AnalyticsListener
import at.calnoren.mpanalytics.PageView
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpanalytics.SessionEvent

/**
 * Hands the app's events and screen views to the listener, which passes them to the analytics
 * SDK, as long as the user allows tracking.
 */
class AnalyticsRepositoryImpl(
    private val listener: AnalyticsListener,
    private val storage: AppPreferences,
) : AnalyticsRepository {
    private var trackedIds: List<String> = emptyList()
    private val permissionsAsked = HashMap<String, List<String>>()

    override fun trackAnalytics(pageView: PageView) {
        if (!AnalyticsState.optedOut) listener.onPageView(pageView)
    }

    override fun trackAnalyticsEvent(event: SessionEvent) {
        if (!AnalyticsState.optedOut) listener.onSessionEvent(event)
    }

    override fun trackAnalyticsError(screenName: ScreenName) {
        if (!AnalyticsState.optedOut) listener.onScreenEvent(screenName)
    }

    override fun setTrackedIds(trackedIds: ArrayList<String>) {
        // toList copies the list, so later changes to the caller's ArrayList do not reach it.
        this.trackedIds = trackedIds.toList()
    }

    /** Tracks the permissions the activity asked for, once per activity until removeCallback. */
    override fun addCallback(activity: BaseActivity, callbacks: ArrayList<*>) {
        val screen = activity.javaClass.simpleName
        val permissions = callbacks.map { it.toString() }
        // put returns the previous list, and a new screen gives null, so it logs. Asking twice for
        // [CAMERA] logs once; asking then for [CAMERA, LOCATION] logs again.
        if (permissionsAsked.put(screen, permissions) != permissions) {
            trackAnalytics(PageView("permissions_asked", "screen" to screen, "permissions" to permissions.joinToString()))
        }
    }

    override fun removeCallback(activity: BaseActivity) {
        permissionsAsked.remove(activity.javaClass.simpleName)
    }
}
