/*
 * Wraps an SDK session id as a single field that Gson serialises as id.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class SdkSessionDto(
    @SerializedName("id")
    val id: String,
)
