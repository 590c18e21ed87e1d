/*
 * Carries a new PIN and whether to turn on biometrics, mapped to JSON through Gson.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class SetupPinDto(
    @SerializedName("pin")
    val pin: String,

    @SerializedName("enableBiometrics")
    val enableBiometrics: Boolean
)
