/*
 * Gson-mapped value for an authorisation result, with the same four fields as
 * AuthorisationDeclinedDto.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Only transactionId is nullable.
 */
data class AuthorisationResultDto(
    @SerializedName("formattedAmount")
    val formattedAmount: String,
    @SerializedName("merchant")
    val merchant: String,
    @SerializedName("cardId")
    val cardId: String,
    @SerializedName("transactionId")
    val transactionId: String?,
)
