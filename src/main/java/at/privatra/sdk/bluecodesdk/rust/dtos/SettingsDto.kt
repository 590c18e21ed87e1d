package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so either section may be absent from the JSON.
 */
data class SettingsDto(
    @SerializedName("wallet")
    val wallet: SettingsMenuSectionDto?,
    @SerializedName("cards")
    val cards: List<SettingsMenuSectionDto>?,
)
