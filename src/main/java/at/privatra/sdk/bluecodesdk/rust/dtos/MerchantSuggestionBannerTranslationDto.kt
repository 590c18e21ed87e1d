/*
 * Holds one language's banner text: title, description and ctaLabel, all declared as non-null
 * Strings.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class MerchantSuggestionBannerTranslationDto(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("ctaLabel") val ctaLabel: String,
)
