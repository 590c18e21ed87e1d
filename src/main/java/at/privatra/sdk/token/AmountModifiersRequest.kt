/*
 * Requests amount_modifiers/configKey through executeGetRequest; a null result becomes an empty
 * string, so callers never get null.
 */
package at.privatra.sdk.token

internal class AmountModifiersRequest constructor(
    val client: TokenRequestContext,
    val configKey: String
): (() -> String) {
    override fun invoke(): String {
        return client.config.executeGetRequest("amount_modifiers/$configKey",
            null,
            false
        ) ?: ""
    }
}
