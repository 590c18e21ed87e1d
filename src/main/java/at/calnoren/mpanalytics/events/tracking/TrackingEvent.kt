/*
 * Another name for the event recorded when a dialog is shown.
 */
package at.calnoren.mpanalytics.events.tracking

typealias TrackingEvent = at.calnoren.mpanalytics.tracking.interaction.AnalyticsEvent2
