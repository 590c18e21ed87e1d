/*
 * Carries a payment cancellation as a data class whose properties Gson maps to JSON keys of the
 * same names; amount, currency and tips stay strings and are not parsed or checked.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * The annotations fix the JSON keys, so renaming a Kotlin property does not change the names Gson
 * reads or writes.
 */
data class PaymentCancelDto(
    @SerializedName("barcode") val barcode: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("tokenRequired") val tokenRequired: Boolean,
    @SerializedName("formattedAmount") val formattedAmount: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("currencySymbol") val currencySymbol: String,
    @SerializedName("merchant") val merchant: String,
    @SerializedName("acceptsTips") val acceptsTips: Boolean,
    @SerializedName("tips") val tips: String,
    @SerializedName("transactionType") val transactionType: String
)
