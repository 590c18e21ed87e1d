package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * Represents a merchant suggestion.
 *
 * @property id A unique identifier of the `BCMerchantSuggestion` instance.
 * @property countryCode Country code of the recommended merchant.
 * @property icon An icon of the recommended merchant.
 * @property latitude Recommended merchant location information.
 * @property longitude Recommended merchant location information.
 * @property distance Recommended merchant distance.
 * @property merchantName Recommended merchant name.
 * @property merchantInfo Recommended merchant info.
 * @property backgroundColor Recommended merchant background color information.
 * @property textColor Recommended merchant text color information.
 * @property vasListingId Recommended merchant vas listing ID.
 * @property paymentMethod Payment method available for recommended merchant.
 * @property miniAppUrl Mini-app URL provided by the recommended merchant.
 */
public data class BCMerchantSuggestion(
    @SerializedName("id") val id: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("distance") val distance: Double?,
    @SerializedName("merchant_name") val merchantName: String?,
    @SerializedName("merchant_info") val merchantInfo: String?,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("text_color") val textColor: String?,
    @SerializedName("vas_listing_id") val vasListingId: String?,
    @SerializedName("payment_method") val paymentMethod: String?,
    @SerializedName("mini_app_url") val miniAppUrl: String?
)
