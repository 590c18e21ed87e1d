/*
 * Makes the card deletion event reachable from this package by name.
 */
package at.calnoren.mpanalytics.event

typealias CardTypeAnalyticsEvent = at.calnoren.mpanalytics.PageView.CardTypeAnalyticsEvent
