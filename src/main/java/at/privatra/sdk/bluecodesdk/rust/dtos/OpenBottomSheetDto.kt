/*
 * Describes a bottom sheet to open under Gson JSON keys; only contentType is required and every
 * other field defaults to null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import com.google.gson.annotations.SerializedName

/**
 * Headers are a key-value pair list, not a map, so repeated names stay possible.
 */
data class OpenBottomSheetDto(
    @SerializedName("contentType") val contentType: BottomSheetContentType,
    @SerializedName("backgroundHexColor") val backgroundHexColor: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("params") val params: String? = null,
    @SerializedName("headers") val headers: List<KeyValuePairDto>? = null,
    @SerializedName("userAgent") val userAgent: String? = null,
    @SerializedName("options") val options: String? = null,
)
