/*
 * Wraps the JSON "data" array as a list of merchant suggestion banners.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

data class BCMerchantSuggestionBanners(
    @SerializedName("data") val data: List<MerchantSuggestionBanner>
)
