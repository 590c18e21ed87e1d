/*
 * POSTs a one-entry map holding checkinCode under checkin_code to qr_code/info; a null result
 * becomes an empty string.
 */
package at.privatra.sdk.token

internal class QrCodeInfoRequest constructor(
    val client: TokenRequestContext,
    val checkinCode: String
): (() -> String) {
    override fun invoke(): String {
        return client.config.executePostRequest("qr_code/info",
            null, linkedMapOf<String, Any>("checkin_code" to this.checkinCode)) ?: ""
    }
}
