/*
 * Carries a haptic feedback type and turns it into a VibrationEffect. On API 29+ it uses a
 * predefined system effect. Otherwise it falls back to a one-shot vibration of the given length.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import android.os.Build
import android.os.VibrationEffect
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.google.gson.annotations.SerializedName

@Keep
data class HapticFeedbackDto(
    @SerializedName("hapticFeedbackType")
    val hapticFeedbackType: HapticFeedbackType
)

/**
 * Callers must guard for API 26, because VibrationEffect does not exist below it.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal fun HapticFeedbackType.toVibrationEffect(durationMillis: Long): VibrationEffect {
    /**
     * DEFAULT always takes the one-shot path, even on API 29+, so durationMillis applies to it.
     */
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this != HapticFeedbackType.DEFAULT) {
        val effectId = when (this) {
            HapticFeedbackType.SOFT -> VibrationEffect.EFFECT_TICK
            HapticFeedbackType.STRONG -> VibrationEffect.EFFECT_HEAVY_CLICK
            else -> VibrationEffect.EFFECT_CLICK
        }
        VibrationEffect.createPredefined(effectId)
    } else {
        // durationMillis is used only on this path, because predefined effects have their own
        // length.
        VibrationEffect.createOneShot(
            durationMillis,
            VibrationEffect.DEFAULT_AMPLITUDE,
        )
    }
}
