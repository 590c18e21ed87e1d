/*
 * Holds the terms-and-conditions and data-privacy URLs for JSON. Either may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class LegalAgreementsUrlDto(
    @SerializedName("termsAndConditionsUrl")
    val termsAndConditionsUrl: String?,
    @SerializedName("dataPrivacyUrl")
    val dataPrivacyUrl: String?
)
