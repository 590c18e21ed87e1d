/*
 * Serialized notice that a bottom sheet of a given content type closed; reason may be null.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import com.google.gson.annotations.SerializedName

data class CloseBottomSheetDto(
    @SerializedName("contentType")
    val contentType: BottomSheetContentType,
    @SerializedName("reason")
    val reason: BottomSheetCloseReason?
)
