/*
 * Re-exports the interaction event and exposes the shared cancel action as a property.
 */
package at.calnoren.mpanalytics.model.events

typealias AnalyticsEvent = at.calnoren.mpanalytics.AnalyticsEvent

object AnalyticsEventType {
    val AnalyticsCancelAction = at.calnoren.mpanalytics.tracking.events.AnalyticsEventType.AnalyticsCancelAction
}
