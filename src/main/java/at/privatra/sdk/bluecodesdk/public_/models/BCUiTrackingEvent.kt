package at.privatra.sdk.bluecodesdk.public_.models

/**
 * Sealed class describing an event related to tracking
 */
abstract class BCUiTrackingEvent(type: BCUiEventType): at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent(type) {
    companion object {
        val actionName = "BCUiTrackingEvent"
    }

    /**
     * Every tracking event subtype reports this same action name, taken from the companion.
     */
    override val actionName = at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEvent.Companion.actionName
}
