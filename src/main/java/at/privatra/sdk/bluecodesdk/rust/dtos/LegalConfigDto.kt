/*
 * Bundles the legal URLs, an optional LegalThemeDto and link texts for both agreements. Every
 * field is nullable, so partial configs can be represented.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class LegalConfigDto(
    @SerializedName("urls")
    val urls: LegalAgreementsUrlDto?,
    @SerializedName("theme")
    val theme: LegalThemeDto?,
    @SerializedName("termsAndConditionsLinkText")
    val termsAndConditionsLinkText: String?,
    @SerializedName("dataPrivacyLinkText")
    val dataPrivacyLinkText: String?
)
