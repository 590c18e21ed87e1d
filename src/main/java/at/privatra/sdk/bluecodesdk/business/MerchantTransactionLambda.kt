/*
 * Wraps a merchant transaction request as a function that receives the result callback. Merchant
 * id, items and currency are fixed at construction.
 */
package at.privatra.sdk.bluecodesdk.business

import at.privatra.sdk.token.BCTokenManager

internal class MerchantTransactionLambda(
    private val impl: BCUiSdkImpl,
    private val merchantId: String,
    private val items: LinkedHashMap<String, Any>,
    private val currency: String
) : (Any) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any): Any = impl.tokenManagerLazy.value.run {
        requestMerchantTransaction(merchantId, items, currency, param as BCTokenManager.BCTokenResultCallback)
    }
}
