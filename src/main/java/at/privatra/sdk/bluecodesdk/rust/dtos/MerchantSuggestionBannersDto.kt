/*
 * Gson shape that holds the merchant suggestion banners as a list under the "data" key.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class MerchantSuggestionBannersDto(
    @SerializedName("data")
    val data: List<MerchantSuggestionBannerDto>
)
