/*
 * Each action prints as its value, so passing the object itself as an AnalyticsEvent action
 * records cancel, confirm or dismiss. The subclass at the end adds nothing to its base event.
 */
package at.calnoren.mpanalytics.tracking.events

/** What the user did with a dialog or prompt; the action of an AnalyticsEvent. */
open class AnalyticsEventType(val value: String) {
    override fun toString() = value

    object AnalyticsCancelAction : AnalyticsEventType("cancel")
    object AnalyticsConfirmAction : AnalyticsEventType("confirm")
    object Dismiss : AnalyticsEventType("dismiss")
}

open class AnalyticsEvent(subject: Any?, action: Any?) : at.calnoren.mpanalytics.AnalyticsEvent(subject, action)
