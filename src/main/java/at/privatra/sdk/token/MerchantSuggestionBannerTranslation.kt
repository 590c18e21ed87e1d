/*
 * Holds the banner texts for one language, read by Gson from the keys title, description and
 * cta_label.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

data class MerchantSuggestionBannerTranslation(
    @SerializedName("title")
        val title: String,
    @SerializedName("description")
        val description: String,
    @SerializedName("cta_label")
        val ctaLabel: String,
)
