/*
 * Describes the display for serialisation: pixel size, density, font scale and two accessibility
 * flags. The defaults are zero sizes, scale 1 and both flags off. Note that isScreenReaderEnabled
 * serialises under the key isScreenreaderEnabled.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DisplayConfigDto(
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("dpi")
    val dpi: Int = 0,
    @SerializedName("contentScale")
    val contentScale: Float = 1f,
    @SerializedName("isUsingSystemAccessibility")
    val isUsingSystemAccessibility: Boolean = false,
    @SerializedName("isScreenreaderEnabled")
    val isScreenReaderEnabled: Boolean = false
)
