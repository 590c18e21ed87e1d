/*
 * Scan view event carrying the scanned code text, typed BCUiEventType.ALL.
 */
package at.privatra.sdk.bluecodesdk.features.scan

import at.privatra.sdk.bluecodesdk.public_.models.BCUiEventType

internal class BCUiScanViewEventOnScan(val code: String) : BCUiScanViewEvent(BCUiEventType.ALL) {
}
