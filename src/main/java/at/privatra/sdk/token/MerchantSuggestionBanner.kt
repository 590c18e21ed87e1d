/*
 * Gson maps JSON to this merchant suggestion banner using the SerializedName keys. Colors and the
 * background image arrive as strings, texts come from the nested translations, and the image and
 * CTA action are var so they can be replaced after parsing.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

data class MerchantSuggestionBanner(
        @SerializedName("id")
        val id: String?,
        @SerializedName("background_color")
        val backgroundColor: String?,
        @SerializedName("title_font_color")
        val titleFontColor: String?,
        @SerializedName("description_font_color")
        val descriptionFontColor: String?,
        @SerializedName("background_image_base64")
        var backgroundImageBase64: String?,
        @SerializedName("cta_action")
        var ctaAction: String?,
        @SerializedName("cta_url")
        val ctaUrl: String?,
        @SerializedName("translations")
        val translations: MerchantSuggestionBannerTranslations
)
