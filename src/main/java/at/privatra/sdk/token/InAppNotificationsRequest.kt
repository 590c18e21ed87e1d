package at.privatra.sdk.token

import java.util.LinkedHashMap

internal class InAppNotificationsRequest constructor(
    val client: TokenRequestContext,
    val body: LinkedHashMap<String, Any>
): (() -> Any) {
    /**
     * The body map is posted unchanged; LinkedHashMap keeps its entries in insertion order.
     */
    override fun invoke(): Any {
        return executePostRequest(
            client.config, "wallet/in_app_notification",
            null,
            body
        )
    }
}
