/*
 * Takes a token id and hands it, with the card id of the RequestSetupNfcOnboarding event it was
 * built with, to the NFC handler's wrapper as the enrollment.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent

class NfcEnrollmentCallback(
    private val nfcHandler: NfcHandler,
    private val event: BridgeEvent
) : (String) -> Unit {
    override fun invoke(tokenId: String) {
        nfcHandler.wrapper.setNfcEnrollment(
            (event as BridgeEvent.RequestSetupNfcOnboarding).cardId, tokenId
        )
    }
}
