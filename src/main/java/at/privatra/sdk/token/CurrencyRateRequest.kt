/*
 * Requests currency_rate with countryCode upper-cased under x-country-code, so "at" is sent as
 * "AT"; a null result becomes an empty string.
 */
package at.privatra.sdk.token

import java.util.Collections

internal class CurrencyRateRequest constructor(
    val client: TokenRequestContext,
    val countryCode: String
): (() -> String) {
    override fun invoke(): String {
        return client.config.executeGetRequest("currency_rate",
            Collections.singletonMap("x-country-code", this.countryCode.uppercase()),
            false
        ) ?: ""
    }
}
