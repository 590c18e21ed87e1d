/*
 * Gson envelope whose data array holds the suggested merchants.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

data class BCAiMerchantSuggestionResponse(
    @SerializedName("data") val data: List<BCAiMerchantSuggestion>,
)
