/*
 * Holds a canceled payment as Gson reads it from JSON, with the same keys and types as
 * PaymentApprovedDto, so one payload shape can fill either class.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Gson fills a class without a no-argument constructor by skipping the constructor, so a key
 * missing from the JSON can leave a non-null property holding null.
 */
data class PaymentCanceledDto(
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
