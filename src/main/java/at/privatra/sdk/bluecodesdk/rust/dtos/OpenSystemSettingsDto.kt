/*
 * Wraps the system settings navigation target under the Gson key value.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class OpenSystemSettingsDto(
    @SerializedName("value") val value: SystemSettingNavigationType,
)
