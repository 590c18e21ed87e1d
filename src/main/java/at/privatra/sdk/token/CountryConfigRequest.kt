/*
 * Requests countries/countryCode through executeGetRequest, with countryCode as given; a null
 * result becomes an empty string.
 */
package at.privatra.sdk.token

internal class CountryConfigRequest constructor(
    val client: TokenRequestContext,
    val countryCode: String
): (() -> String) {
    override fun invoke(): String {
        return client.config.executeGetRequest("countries/$countryCode",
            null,
            false
        ) ?: ""
    }
}
