/*
 * Gson-mapped value for an authorisation confirmation request; each JSON key equals its property
 * name.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Only headerMessage, swipeMessage and transactionId are nullable; amount is carried both as a raw
 * string and as formattedAmount, next to currency and its symbol.
 */
data class AuthorisationConfirmationRequestDto(
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("authorisationId")
    val authorisationId: String,
    @SerializedName("formattedAmount")
    val formattedAmount: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("currencySymbol")
    val currencySymbol: String,
    @SerializedName("merchant")
    val merchant: String,
    @SerializedName("headerMessage")
    val headerMessage: String?,
    @SerializedName("swipeMessage")
    val swipeMessage: String?,
    @SerializedName("uniqueRequestId")
    val uniqueRequestId: String,
    @SerializedName("transactionId")
    val transactionId: String?,
)
