/*
 * Forwards a VAS assertion request: invoke casts p1 to a token result callback and passes the
 * request's claim token and nonce to the wrapper's token manager.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.features.webview.vas.dto.VasAssertionRequestDto
import at.privatra.sdk.token.BCTokenManager

class VasAssertionCallback(val wrapper: BCWrapper, val request: VasAssertionRequestDto) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val callback = p1 as BCTokenManager.BCTokenResultCallback
        with (wrapper) {
            tokenManager.requestVasAssertion(request.claimToken, request.nonce, callback)
        }
        return Unit
    }
}
