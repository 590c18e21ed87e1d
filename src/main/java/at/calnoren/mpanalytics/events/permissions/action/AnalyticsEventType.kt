package at.calnoren.mpanalytics.events.permissions.action

/** The user chose to open the app settings. */
object AnalyticsEventType : at.calnoren.mpanalytics.tracking.events.AnalyticsEventType("open_settings")
