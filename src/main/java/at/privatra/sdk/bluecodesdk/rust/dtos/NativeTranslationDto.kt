/*
 * Carries localized UI strings that Gson fills from JSON keys named by each SerializedName, and
 * checks that the payment notification channel strings are present. Every field is nullable, so a
 * missing key leaves null rather than failing decoding. validate is the only place where presence
 * is enforced, and it covers just the two notification fields.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Keys match the property names except for the two bottom sheet labels, whose JSON keys spell
 * bottomsheet with a lowercase s.
 */
data class NativeTranslationDto(
    @SerializedName(value = "currencyDefault")
    val currencyDefault: String?,
    @SerializedName(value = "commonButtonOk")
    val commonButtonOk: String?,
    @SerializedName(value = "commonButtonCancel")
    val commonButtonCancel: String?,
    @SerializedName(value = "commonButtonContinue")
    val commonButtonContinue: String?,
    @SerializedName(value = "commonButtonSettings")
    val commonButtonSettings: String?,
    @SerializedName(value = "permissionCameraTitle")
    val permissionCameraTitle: String?,
    @SerializedName(value = "permissionCameraMessage")
    val permissionCameraMessage: String?,
    @SerializedName(value = "permissionCameraDeniedTitle")
    val permissionCameraDeniedTitle: String?,
    @SerializedName(value = "permissionCameraDeniedMessage")
    val permissionCameraDeniedMessage: String?,
    @SerializedName(value = "scanviewTitle")
    val scanviewTitle: String?,
    @SerializedName(value = "permissionNotificationMessage")
    val permissionNotificationMessage: String?,
    @SerializedName(value = "permissionLocationMessage")
    val permissionLocationMessage: String?,
    @SerializedName(value = "biometricsPromptTitle")
    val biometricsPromptTitle: String?,
    @SerializedName(value = "biometricsPromptMessage")
    val biometricsPromptMessage: String?,
    @SerializedName(value = "notificationPaymentChannelName")
    val notificationPaymentChannelName: String?,
    @SerializedName(value = "notificationPaymentChannelDescription")
    val notificationPaymentChannelDescription: String?,
    @SerializedName(value = "nfcPromptTitle")
    val nfcPromptTitle: String?,
    @SerializedName(value = "nfcPromptMessage")
    val nfcPromptMessage: String?,
    @SerializedName(value = "bottomsheetCloseButtonLabel")
    val bottomSheetCloseButtonLabel: String?,
    @SerializedName(value = "bottomsheetBackButtonLabel")
    val bottomSheetBackButtonLabel: String?
) {
    // Throws IllegalArgumentException on the first failed check, so when both fields are missing
    // only the channel name is reported; otherwise it returns normally.
    fun validate() {
        // isNullOrBlank is true for null, an empty string or whitespace such as "  ", so all three
        // are rejected.
        notificationPaymentChannelName.isNullOrBlank().also {
            if (it)
                throw IllegalArgumentException(
                    "NotificationPaymentChannelName is required. " +
                            "Value received from bridge is null or blank.",
                )
        }
        // Reached only after the channel name has passed its check.
        notificationPaymentChannelDescription.isNullOrBlank().also {
            if (it)
                throw IllegalArgumentException(
                    "notificationPaymentChannelDescription is required. " +
                            "Value received from bridge is null or blank.",
                )
        }
    }
}
