/*
 * Pairs the banner text for two languages, read from the JSON keys en and de, both declared
 * non-null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class MerchantSuggestionBannerTranslationsDto(
    @SerializedName("en") val en: MerchantSuggestionBannerTranslationDto,
    @SerializedName("de") val de: MerchantSuggestionBannerTranslationDto,
)
