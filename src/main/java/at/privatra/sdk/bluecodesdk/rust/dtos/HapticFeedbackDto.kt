package at.privatra.sdk.bluecodesdk.rust.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Wraps the single type so it serialises as an object under hapticFeedbackType.
 */
@Keep
data class HapticFeedbackDto(
    @SerializedName("hapticFeedbackType")
    val hapticFeedbackType: HapticFeedbackType
)
