/*
 * A Gson-mapped key/value pair of two non-null strings.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class KeyValuePairDto(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
