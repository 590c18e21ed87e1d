/*
 * Holds the host app's configuration and device state as one immutable value that Gson turns into
 * JSON and back. Each property carries a SerializedName whose key equals its Kotlin name, so
 * renaming a property does not change the wire format, but changing a key string does. Nested
 * values such as SdkState and the permission, language, pin-mode, display-config and domain types
 * are written through their own Gson mappings. Nothing in the class validates values, so
 * pinLength, numberOfFailedUnlocks and numberOfMaximumUnlockAttempts accept any Int, including
 * zero or negative numbers.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.rust.models.SdkState
import com.google.gson.annotations.SerializedName

/**
 * As a data class it gets equals, hashCode, copy and positional componentN functions over all
 * parameters in declared order, so inserting a parameter mid-list shifts every later component and
 * positional constructor call. The seven nullable properties are left out of Gson's output when
 * null unless the Gson instance enables serializeNulls. When reading, Gson usually builds the
 * object without running this constructor, so a missing key can leave a non-null String or enum
 * property null, and a missing Boolean or Int at false or 0.
 */
data class SdkHostConfigDto(
    @SerializedName("appName") val appName: String,
    @SerializedName("sdkVersion") val sdkVersion: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("deviceInfo") val deviceInfo: String,
    @SerializedName("pinLength") val pinLength: Int,
    @SerializedName("environment") val environment: String,
    @SerializedName("isDarkThemeEnabled") val isDarkThemeEnabled: Boolean,
    @SerializedName("sdkState") val sdkState: SdkState,
    @SerializedName("privatraId") val privatraId: String,
    @SerializedName("isDefaultCardEnabled") val isDefaultCardEnabled: Boolean,
    @SerializedName("isCardBorderEnabled") val isCardBorderEnabled: Boolean,
    @SerializedName("isVasEnabled") val isVasEnabled: Boolean,
    @SerializedName("isCardHeaderEnabled") val isCardHeaderEnabled: Boolean,
    @SerializedName("isCardCameraButtonEnabled") val isCardCameraButtonEnabled: Boolean,
    @SerializedName("isCardSettingsButtonEnabled")
    val isCardSettingsButtonEnabled: Boolean,
    @SerializedName("isExtendedTextProviderEnabled")
    val isExtendedTextProviderEnabled: Boolean,
    @SerializedName("hasCustomLayoutProvider")
    val hasCustomLayoutProvider: Boolean,
    @SerializedName("hasWelcomePageEnabled")
    val hasWelcomePageEnabled: Boolean,
    @SerializedName("hasLegalPageEnabled") val hasLegalPageEnabled: Boolean,
    @SerializedName("hasLegalContentUpdate") val hasLegalContentUpdate: Boolean,
    @SerializedName("openSettingsOnUnlock")
    val openSettingsOnUnlock: Boolean,
    @SerializedName("hasFaceIdSupport") val hasFaceIdSupport: Boolean,
    @SerializedName("hasTouchIdSupport") val hasTouchIdSupport: Boolean,
    @SerializedName("hasBiometricsSupport") val hasBiometricsSupport: Boolean,
    @SerializedName("isBiometricsEnabled") val isBiometricsEnabled: Boolean,
    @SerializedName("isVibrationEnabled") val isVibrationEnabled: Boolean,
    @SerializedName("isSoundEnabled") val isSoundEnabled: Boolean,
    @SerializedName("numberOfFailedUnlocks") val numberOfFailedUnlocks: Int,
    @SerializedName("numberOfMaximumUnlockAttempts") val numberOfMaximumUnlockAttempts: Int,
    @SerializedName("notificationPermission")
    val notificationPermission: PermissionResultTypeDto,
    @SerializedName("cameraPermission") val cameraPermission: PermissionResultTypeDto,
    @SerializedName("locationPermission") val locationPermission: PermissionResultTypeDto,
    @SerializedName("nfcPermission") val nfcPermission: PermissionResultTypeDto,
    @SerializedName("language") val language: LanguageTypeDto,
    @SerializedName("mode") val mode: PinModesDto?,
    @SerializedName("isVasFullscreenEnabled") val isVasFullscreenEnabled: Boolean?,
    @SerializedName("hasSuggestionsEnabled") val hasSuggestionsEnabled: Boolean,
    @SerializedName("isClassicTabEnabled") val isClassicTabEnabled: Boolean,
    @SerializedName("isSuggestionTabEnabled") val isSuggestionTabEnabled: Boolean,
    @SerializedName("isVasLocalPushNotificationSupported")
    val isVasLocalPushNotificationSupported: Boolean,
    @SerializedName("isLocationEnabled") val isLocationEnabled: Boolean,
    @SerializedName("isSuccessfulResetNotificationEnabled")
    val isSuccessfulResetNotificationEnabled: Boolean,
    @SerializedName("isPreciseLocationEnabled") val isPreciseLocationEnabled: Boolean,
    @SerializedName("isDefaultPaymentApp") val isDefaultPaymentApp: Boolean,
    @SerializedName("currentIsoCountryCode") val currentIsoCountryCode: String?,
    @SerializedName("displayConfig") val displayConfig: DisplayConfigDto?,
    @SerializedName("domain") val domain: DomainType?,
    @SerializedName("isPrepaidSupported") val isPrepaidSupported: Boolean?,
    @SerializedName("isTravelWalletSupported") val isTravelWalletSupported: Boolean?
)
