/*
 * Gson-mapped value for a declined authorisation; JSON keys equal property names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Only transactionId is nullable.
 */
data class AuthorisationDeclinedDto(
    @SerializedName("formattedAmount")
    val formattedAmount: String,
    @SerializedName("merchant")
    val merchant: String,
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("transactionId")
    val transactionId: String?,
)
