/*
 * Push notification payload with a type string and an optional value, serialized by Gson.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class RemotePushNotificationDto(
    @SerializedName("notificationType")
    val notificationType: String,
    @SerializedName("value")
    val value: String? = null
) {
    companion object {
        /**
         * Builds a notification with the fixed type settingsNavigateToBankAccounts and leaves
         * value null.
         */
        fun createToSettingsBankAccounts(): RemotePushNotificationDto {
            return RemotePushNotificationDto(
                notificationType = "settingsNavigateToBankAccounts"
            )
        }
    }
}
