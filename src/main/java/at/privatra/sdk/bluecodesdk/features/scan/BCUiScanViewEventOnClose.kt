package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

/**
 * Shared instance, with event type ALL.
 */
internal object BCUiScanViewEventOnClose : BCUiScanViewEvent(BCUiEventType.ALL)
