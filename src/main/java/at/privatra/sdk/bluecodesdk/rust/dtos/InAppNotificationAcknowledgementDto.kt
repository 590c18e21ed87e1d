/*
 * Holds the ids of notifications to acknowledge and turns them into request parameters.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class InAppNotificationAcknowledgementDto(

    @SerializedName("notificationIds")
    val notificationIds: List<String>,
) {

    /**
     * The parameter key is snake case, while Gson uses the camel-case name.
     */
    fun toParams() = linkedMapOf<String, Any>(
        "notification_ids" to notificationIds,
    )
}
