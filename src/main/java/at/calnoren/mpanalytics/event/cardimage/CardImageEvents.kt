/*
 * The event keeps the target's name and parameters and records the source's value as its action,
 * for example gallery.
 */
package at.calnoren.mpanalytics.event.cardimage

import at.calnoren.mpanalytics.PageView

/** Where the user takes a card image from, in the image source sheet. */
open class AnalyticsEventType(val value: String) {
    /**
     * Printing a source yields its value rather than an object name.
     */
    override fun toString() = value

    object Camera : AnalyticsEventType("camera")
    object Gallery : AnalyticsEventType("gallery")
    object Delete : AnalyticsEventType("delete")
}

/** An image source was chosen for the card or insurance that the target names. */
class AnalyticsEvent(target: PageView, type: AnalyticsEventType) :
    at.calnoren.mpanalytics.AnalyticsEvent(target, type.value)
