/*
 * Describes one suggested merchant as it appears in JSON. Gson's SerializedName ties each property
 * to a fixed JSON key, so renaming a property leaves the wire format unchanged.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Only merchantName and locations are non-null; every other field may be absent.
 */
internal data class AiMerchantSuggestionDto(
    @SerializedName("countryCode")
    val countryCode: CountryCode?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("merchantName")
    val merchantName: String,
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
    val miniAppUrl: String?,
    @SerializedName("locations")
    val locations: List<AiMerchantSuggestionLocationDto>,
)
