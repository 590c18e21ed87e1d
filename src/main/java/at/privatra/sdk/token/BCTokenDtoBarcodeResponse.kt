/*
 * Gson-mapped barcode string with its validity end as a Date; either may be null.
 */
package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName
import java.util.Date

internal data class BCTokenDtoBarcodeResponse(
    @SerializedName("barcode") val barcode: String?,
    @SerializedName("valid_until") val validUntil: Date?
)
