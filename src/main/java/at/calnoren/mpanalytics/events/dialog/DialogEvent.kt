/*
 * Gives the shown-dialog event a second name in this package.
 */
package at.calnoren.mpanalytics.events.dialog

typealias DialogEvent = at.calnoren.mpanalytics.tracking.interaction.AnalyticsEvent2
