package at.calnoren.mpanalytics.tracking.view

import at.calnoren.mpanalytics.AnalyticsEvent
import at.calnoren.mpanalytics.tracking.view.properties.AnalyticsSession

/** The passcode dialog of [session] was shown. */
class ScreenViewEvent(session: AnalyticsSession) : AnalyticsEvent(session, "view")
