/*
 * Gson-mapped barcode record; every field is nullable, so readers must check each one.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * validUntilMs, a Long, is its only non-string field.
 */
data class BarcodeDto(
    @SerializedName("cardId")
    val cardId: String?,
    @SerializedName("long")
    val long: String?,
    @SerializedName("short")
    val short: String?,
    @SerializedName("portalUrl")
    val portalUrl: String?,
    @SerializedName("validUntilMs")
    val validUntilMs: Long?,
    @SerializedName("codeType")
    val codeType: String?,
)
