/*
 * Holds the list of custom menu items read from the wallet key.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class CustomSettingsProviderDto(
    @SerializedName("wallet")
    val wallet: List<CustomMenuSectionItemDto>
)
