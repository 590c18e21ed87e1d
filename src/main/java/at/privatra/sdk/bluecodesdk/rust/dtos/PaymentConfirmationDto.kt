/*
 * Carries a payment awaiting confirmation, which Gson maps from the JSON keys given in each
 * SerializedName annotation.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Only currencyExchangeDetails is declared nullable; tokenRequired and acceptsTips are booleans,
 * while amount and tips arrive as strings rather than numbers.
 */
data class PaymentConfirmationDto(
    @SerializedName("cardId") val cardId: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("tokenRequired") val tokenRequired: Boolean,
    @SerializedName("formattedAmount") val formattedAmount: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("currencySymbol") val currencySymbol: String,
    @SerializedName("merchant") val merchant: String,
    @SerializedName("acceptsTips") val acceptsTips: Boolean,
    @SerializedName("tips") val tips: String,
    @SerializedName("transactionType") val transactionType: String,
    @SerializedName("currencyExchangeDetails") val currencyExchangeDetails: CurrencyExchangeDto?,
)
