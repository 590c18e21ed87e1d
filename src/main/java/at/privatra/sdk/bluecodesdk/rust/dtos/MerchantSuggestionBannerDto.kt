/*
 * Describes one merchant suggestion banner as Gson reads it: optional id, colour strings, a base64
 * background image and cta fields, plus a required translations object with the banner text.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class MerchantSuggestionBannerDto(
    @SerializedName("id") val id: String?,
    @SerializedName("backgroundColor") val backgroundColor: String?,
    @SerializedName("titleFontColor") val titleFontColor: String?,
    @SerializedName("descriptionFontColor") val descriptionFontColor: String?,
    @SerializedName("backgroundImageBase64") var backgroundImageBase64: String?,
    @SerializedName("ctaAction") var ctaAction: String?,
    @SerializedName("ctaUrl") val ctaUrl: String?,
    @SerializedName("translations") val translations: MerchantSuggestionBannerTranslationsDto,
)
