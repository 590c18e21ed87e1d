/*
 * Describes one merchant suggested to the user, as parsed from JSON by Gson through the
 * SerializedName keys; it is an element of BCAiMerchantSuggestionResponse.data.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * Only merchantName and locations are declared non-null; every other field is nullable and may be
 * absent.
 */
data class BCAiMerchantSuggestion(
    @SerializedName("country_code") val countryCode: BCCountryCode?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("merchant_name") val merchantName: String,
    @SerializedName("merchant_info") val merchantInfo: String?,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("text_color") val textColor: String?,
    @SerializedName("vas_listing_id") val vasListingId: String?,
    @SerializedName("payment_method") val paymentMethod: BCPaymentMethod?,
    @SerializedName("mini_app_url") val miniAppUrl: String?,
    @SerializedName("locations") val locations: List<BCAiMerchantSuggestionLocation>,
)
