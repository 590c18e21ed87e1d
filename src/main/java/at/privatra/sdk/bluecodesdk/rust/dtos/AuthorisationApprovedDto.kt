/*
 * Carries an approved authorisation's details for Gson; each @field:SerializedName pins the JSON
 * key to the backing field, so renaming a Kotlin property keeps the wire key.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Only barcode and transactionId are declared nullable; Gson sets fields reflectively, so a
 * missing key can still yield null in a non-null property.
 */
data class AuthorisationApprovedDto(
        @field:SerializedName("cardId")
        val cardId: String,

        @field:SerializedName("barcode")
        val barcode: String?,

        @field:SerializedName("authorisationId")
        val authorisationId: String,

        @field:SerializedName("formattedAmount")
        val formattedAmount: String,

        @field:SerializedName("amount")
        val amount: String,

        @field:SerializedName("currency")
        val currency: String,

        @field:SerializedName("currencySymbol")
        val currencySymbol: String,

        @field:SerializedName("merchant")
        val merchant: String,

        @field:SerializedName("uniqueRequestId")
        val uniqueRequestId: String,

        @field:SerializedName("transactionId")
        val transactionId: String?
)
