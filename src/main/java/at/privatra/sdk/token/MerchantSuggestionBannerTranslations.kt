/*
 * Holds the banner texts per language, with English read from key en and German from key de.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

data class MerchantSuggestionBannerTranslations(
    @SerializedName("en") val en: MerchantSuggestionBannerTranslation,
    @SerializedName("de") val de: MerchantSuggestionBannerTranslation,
)
