/*
 * Gson-mapped value holding one non-null string under the JSON key "identifier".
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CancelLocalPushNotificationDto(
    @SerializedName("identifier")
    val identifier: String,
)
