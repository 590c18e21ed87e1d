package at.privatra.sdk.token

import com.google.gson.annotations.SerializedName

/**
 * Which parts of the payment UI the backend enables for this wallet; sent with the wallet
 * registration.
 */
data class BCUiSdkConfig(
    @SerializedName("card_border") val isCardBoarder: Boolean = true,
    @SerializedName("vas_view") val isVasView: Boolean = true,
    @SerializedName("card_header") val isCardHeader: Boolean = true,
    @SerializedName("card_header_camera_button") val isCardHeaderCameraButton: Boolean = true,
    @SerializedName("card_header_overflow_menu") val isCardHeaderOverflowMenu: Boolean = true,
    @SerializedName("vas_fullscreen_enabled") val isVasFullscreenEnabled: Boolean = false,
    @SerializedName("suggestions_enabled") val hasSuggestionsEnabled: Boolean = false,
    @SerializedName("prepaid_supported") val isPrepaidSupported: Boolean? = null,
    @SerializedName("travel_wallet_supported") val isTravelWalletSupported: Boolean? = null,
)
