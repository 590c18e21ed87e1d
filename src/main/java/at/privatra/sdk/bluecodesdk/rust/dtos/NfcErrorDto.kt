/*
 * Holds an NFC error type and its log lines under Gson JSON keys.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class NfcErrorDto(
    @SerializedName("errorType") val errorType: NfcErrorType,
    @SerializedName("logs") val logs: List<String>,
)
