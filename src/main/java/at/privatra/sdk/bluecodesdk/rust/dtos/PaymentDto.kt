/*
 * Carries a payment's card, merchant, transaction and display amount as Gson-mapped JSON fields.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * currencyExchangeDetails reuses CurrencyExchangeDto, as the confirmation object does, and is the
 * only nullable field.
 */
data class PaymentDto(
    @SerializedName("uniqueCardId") val uniqueCardId: String,
    @SerializedName("formattedAmount") val formattedAmount: String,
    @SerializedName("merchant") val merchant: String,
    @SerializedName("cardId") val cardId: String,
    @SerializedName("transactionId") val transactionId: String,
    @SerializedName("currencyExchangeDetails") val currencyExchangeDetails: CurrencyExchangeDto?,
)
