/*
 * Reports a UI NFC error to the bridge as a failed NFC payment, turning the error into a DTO and
 * then into JSON first.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.public_.models.BCUiNfcError
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

class NfcErrorCallback(private val bridge: NativeJsBridge) : (BCUiNfcError) -> Unit {
    override fun invoke(uiError: BCUiNfcError) {
        NativeJsBridge.nfcPaymentFailed(bridge.bridge, uiError.toDto().toJson())
    }
}
