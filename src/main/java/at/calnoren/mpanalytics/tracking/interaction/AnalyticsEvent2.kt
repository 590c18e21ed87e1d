package at.calnoren.mpanalytics.tracking.interaction

import at.calnoren.mpanalytics.AnalyticsEvent

/** The dialog or prompt [subject] was shown. */
open class AnalyticsEvent2(subject: Any?) : AnalyticsEvent(subject, "shown")
