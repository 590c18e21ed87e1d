package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * Common base class for events sent from the scan views.
 */
internal sealed class BCUiScanViewEvent(type: BCUiEventType) : BCUiEvent(type) {
    /**
     * Every scan view event reports this same action name, taken from the companion constant.
     */
    override val actionName: String = Companion.actionName

    companion object {
        val actionName: String = "BCUiScanViewEvent"
    }
}
