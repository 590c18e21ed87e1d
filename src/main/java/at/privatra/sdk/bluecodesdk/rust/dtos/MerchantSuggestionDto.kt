/*
 * Gson shape for one merchant suggestion. Only id must be present. Every other field is nullable
 * and may be missing from the JSON. countryCode and paymentMethod are typed as CountryCode and
 * PaymentMethods rather than raw strings.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class MerchantSuggestionDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("countryCode")
    val countryCode: CountryCode?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("distance")
    val distance: Double?,
    @SerializedName("merchantName")
    val merchantName: String?,
    @SerializedName("merchantInfo")
    val merchantInfo: String?,
    @SerializedName("backgroundColor")
    val backgroundColor: String?,
    @SerializedName("textColor")
    val textColor: String?,
    @SerializedName("vasListingId")
    val vasListingId: String?,
    @SerializedName("paymentMethod")
    val paymentMethod: PaymentMethods?,
    @SerializedName("miniAppUrl")
    val miniAppUrl: String?
)
