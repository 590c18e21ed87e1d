/*
 * Names the shown-dialog event here and declares a screen kind with one value.
 */
package at.calnoren.mpanalytics.tracking.model

typealias AnalyticsEvent2 = at.calnoren.mpanalytics.tracking.interaction.AnalyticsEvent2

enum class AnalyticsScreen { DIALOG }
