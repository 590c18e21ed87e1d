package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Welcome configuration.
 */
data class WelcomeConfigDto(
    /**
     * Theme for the welcome screen.
     */
    @SerializedName("theme")
    val theme: WelcomeThemeDto?,

    /**
     * Custom video for the welcome screen.
     */
    @SerializedName("customVideo")
    val customVideo: String?,

    /**
     * Whether the custom video should loop or not.
     */
    @SerializedName("isVideoLooping")
    val isVideoLooping: Boolean?,

    /**
     * Whether the custom video should autoplay or not.
     */
    @SerializedName("isVideoAutoPlaying")
    val isVideoAutoPlaying: Boolean?
)
