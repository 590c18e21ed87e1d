/*
 * Separate cancel and confirm objects with the same values as those in AnalyticsEventType.
 */
package at.calnoren.mpanalytics.tracking.events.actions

import at.calnoren.mpanalytics.tracking.events.AnalyticsEventType

object AnalyticsCancelAction : AnalyticsEventType("cancel")

object AnalyticsConfirmAction : AnalyticsEventType("confirm")
