/*
 * Holds one local push notification as Gson reads it: title and message are declared non-null,
 * while identifier, delayMs and deepLink may be absent.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class LocalPushNotificationDto(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String,
    @SerializedName("delayMs") val delayMs: Int?,
    @SerializedName("deepLink") val deepLink: String?,
) {
    /**
     * Empty companion, which lets other code add extension functions on
     * LocalPushNotificationDto.Companion.
     */
    companion object
}
