package at.privatra.sdk.token

internal class AmountModifiersRequest constructor(
    val client: TokenRequestContext,
    val configKey: String
): (() -> Any) {
    /**
     * configKey becomes the last path segment, e.g. "abc" gives "amount_modifiers/abc".
     */
    override fun invoke(): Any {
        return executeGetRequest(
            client.config, "amount_modifiers/$configKey",
            null,
            false
        )
    }
}
