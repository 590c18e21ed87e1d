/*
 * Wraps a merchant transaction status request as a function that takes the result callback. It
 * keeps the ids and token given at construction.
 */
package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.token.BCTokenManager

internal class MerchantStatusLambda(
    private val impl: BCUiSdkImpl,
    private val merchantId: String,
    private val transactionId: String,
    private val statusToken: String,
) : (Any) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any): Any = impl.tokenManagerLazy.value.run {
        requestMerchantTransactionStatus(merchantId, transactionId, statusToken, param as BCTokenManager.BCTokenResultCallback)
    }
}
