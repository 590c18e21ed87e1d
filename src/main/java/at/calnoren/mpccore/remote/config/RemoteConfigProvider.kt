/*
 * Supplies app and device values to the remote layer; only getBaseUrl may yield null.
 */
package at.calnoren.mpccore.remote.config

/**
 * Exposes app id, base URL (the device's country) and locale as strings, plus the device model.
 */
interface RemoteConfigProvider {
    val appId: String

    fun getBaseUrl(): String?

    val locale: String

    fun getDeviceModel(): String
}
