package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCTokenManager

class CardMenusRequest(
    private val wrapper: BCWrapper,
) : Function1<BCTokenManager.BCTokenResultCallback, Unit> {
    override fun invoke(callback: BCTokenManager.BCTokenResultCallback) {
        // Results arrive only through callback. Nothing is returned.
        wrapper.tokenManager.requestCardMenus(callback)
    }
}
