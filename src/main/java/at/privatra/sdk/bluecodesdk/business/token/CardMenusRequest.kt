/*
 * Forwards a card menu request and its callback to the wrapper's token manager, using the
 * application context rather than the wrapper's own context.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCCardMenu
import at.privatra.sdk.token.BCTokenManager

class CardMenusRequest(
    private val wrapper: BCWrapper,
) : Function1<BCTokenManager.BCTokenResultCallback<BCCardMenu>, Unit> {
    override fun invoke(callback: BCTokenManager.BCTokenResultCallback<BCCardMenu>) {
        wrapper.tokenManager.requestCardMenu(wrapper.context.applicationContext, callback)
    }
}
