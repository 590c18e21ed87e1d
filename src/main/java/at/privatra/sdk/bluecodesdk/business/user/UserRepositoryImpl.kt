/*
 * Keeps per-user flags and the PIN handling mode in the injected SharedPreferences, one key per
 * property, so values survive process restarts. Each getter reads its key directly with a fallback
 * default. Each setter writes through edit().apply(), which updates the in-memory preferences at
 * once and writes to disk in the background. pinVerificationEnabled is derived from the stored
 * mode, not stored itself, and reset clears just the two biometric flags.
 */
package at.privatra.sdk.bluecodesdk.business.user

import android.content.SharedPreferences
import at.privatra.sdk.bluecodesdk.public_.models.BCUiPinHandlingMode

class UserRepositoryImpl(
    private val sharedPreferences: SharedPreferences,
) : UserRepository {
    override var useBiometrics: Boolean
        get() = sharedPreferences.getBoolean(PREF_USE_BIOMETRICS, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_USE_BIOMETRICS, value).apply()
        }

    override var activateBiometricsOngoing: Boolean
        get() = sharedPreferences.getBoolean(PREF_ACTIVATE_BIOMETRICS_ONGOING, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_ACTIVATE_BIOMETRICS_ONGOING, value).apply()
        }

    override var requestedCameraPermission: Boolean
        get() = sharedPreferences.getBoolean(PREF_PERMISSION_CAMERA_REQUESTED, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_PERMISSION_CAMERA_REQUESTED, value).apply()
        }

    override var requestedLocationPermission: Boolean
        get() = sharedPreferences.getBoolean(PREF_PERMISSION_LOCATION_REQUESTED, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_PERMISSION_LOCATION_REQUESTED, value).apply()
        }

    /**
     * Unlike the other flags, vibration and sound default to true, so they stay on until
     * explicitly set to false.
     */
    override var canVibrate: Boolean
        get() = sharedPreferences.getBoolean(PREF_CAN_VIBRATE, true)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_CAN_VIBRATE, value).apply()
        }

    override var canPlaySound: Boolean
        get() = sharedPreferences.getBoolean(PREF_CAN_PLAY_SOUND, true)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_CAN_PLAY_SOUND, value).apply()
        }

    override var requestedNotificationPermission: Boolean
        get() = sharedPreferences.getBoolean(PREF_PERMISSION_NOTIFICATION_REQUESTED, false)
        set(value) {
            sharedPreferences.edit().putBoolean(PREF_PERMISSION_NOTIFICATION_REQUESTED, value).apply()
        }

    override var pinHandlingMode: BCUiPinHandlingMode
        get() {
            // The mode is stored as its enum ordinal, with -1 for a missing key. Example: with
            // nothing stored, getInt returns -1, getOrNull(-1) is null, and DEFAULT is returned;
            // an ordinal at or beyond values().size also falls back to DEFAULT.
            val index = sharedPreferences.getInt(PREF_PIN_HANDLING_MODE, -1)
            return BCUiPinHandlingMode.values().getOrNull(index) ?: BCUiPinHandlingMode.DEFAULT
        }
        set(value) {
            // Because the ordinal is persisted, reordering the BCUiPinHandlingMode constants
            // changes how stored values are read back.
            sharedPreferences.edit().putInt(PREF_PIN_HANDLING_MODE, value.ordinal).apply()
        }

    override val pinVerificationEnabled: Boolean
        get() {
            val handlingMode = pinHandlingMode
            // True only for DEFAULT; every other mode turns PIN verification off.
            return when (handlingMode) {
                BCUiPinHandlingMode.DEFAULT -> true
                else -> false
            }
        }

    /**
     * Only the biometric flags are cleared; the permission-request, vibration, sound and PIN-mode
     * keys keep their stored values.
     */
    override fun reset() {
        useBiometrics = false
        activateBiometricsOngoing = false
    }

    companion object {
        private const val PREF_USE_BIOMETRICS = "useBiometrics"
        private const val PREF_ACTIVATE_BIOMETRICS_ONGOING = "activateBiometricsOngoing"
        private const val PREF_PERMISSION_CAMERA_REQUESTED = "permissionCameraRequested"
        private const val PREF_PERMISSION_LOCATION_REQUESTED = "permissionLocationRequested"
        private const val PREF_CAN_VIBRATE = "canVibrate"
        private const val PREF_CAN_PLAY_SOUND = "canPlaySound"
        private const val PREF_PERMISSION_NOTIFICATION_REQUESTED = "permissionNotificationRequested"
        private const val PREF_PIN_HANDLING_MODE = "pinHandlingMode"
    }
}
