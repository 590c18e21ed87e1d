/*
 * Makes the shared interaction event available under this package's name.
 */
package at.calnoren.mpanalytics.events.permissions

typealias AnalyticsEvent = at.calnoren.mpanalytics.AnalyticsEvent
