/*
 * Declares stored preferences and permission-request flags as read-write properties.
 * pinVerificationEnabled is the only read-only one, so callers cannot set it through this
 * interface.
 */
package at.privatra.sdk.bluecodesdk.business.user

import at.privatra.sdk.bluecodesdk.public_.models.BCUiPinHandlingMode

/**
 * The user's choices and what the SDK already asked them, kept across app starts.
 */
interface UserRepository {
    var useBiometrics: Boolean
    var activateBiometricsOngoing: Boolean
    var requestedCameraPermission: Boolean
    var requestedLocationPermission: Boolean
    var requestedNotificationPermission: Boolean
    var canVibrate: Boolean
    var canPlaySound: Boolean
    var pinHandlingMode: BCUiPinHandlingMode
    val pinVerificationEnabled: Boolean

    /** Forgets the biometrics choice. */
    fun reset()
}
