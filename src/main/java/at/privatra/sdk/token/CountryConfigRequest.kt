package at.privatra.sdk.token

internal class CountryConfigRequest constructor(
    val client: TokenRequestContext,
    val countryCode: String
): (() -> Any) {
    /**
     * countryCode goes into the path exactly as given; unlike the currency-rate header, it is not
     * upper-cased.
     */
    override fun invoke(): Any {
        return executeGetRequest(
            client.config, "countries/$countryCode",
            null,
            false
        )
    }
}
