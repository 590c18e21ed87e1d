/*
 * Sends body with executePostRequest to wallet/in_app_notification and turns a null result into an
 * empty string.
 */
package at.privatra.sdk.token

import java.util.LinkedHashMap

internal class InAppNotificationsRequest constructor(
    val client: TokenRequestContext,
    val body: LinkedHashMap<String, Any>
): (() -> String) {
    override fun invoke(): String {
        return client.config.executePostRequest("wallet/in_app_notification",
            null,
            body
        ) ?: ""
    }
}
