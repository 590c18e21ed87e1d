/*
 * Holds one in-app notification as Gson reads it; title and description may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class InAppNotificationDto(

    @SerializedName("notificationId", alternate = ["id"])
    val notificationId: String,
    val title: String?,
    val description: String?,
    val url: String,
)
