/*
 * Supplies device facts from the platform and the default locale: a region string, an app id built
 * from the OS release, a language tag and the model name, each read again on every access.
 */
package at.calnoren.mpccore.remote.config

import android.os.Build
import java.util.Locale
import java.util.regex.Pattern

class DeviceConfigImpl : RemoteConfigProvider {

    override fun getBaseUrl(): String? {
        val storedKey = Locale.getDefault().country

        if (storedKey.isNotEmpty()) {

            // Three-digit numeric region codes are not reported as a country
            val regex = Pattern.compile("[0-9]+")
            // matches() needs the whole string to be digits, so "419" gives null, while "AT" or a
            // two-digit "12" is returned unchanged.
            return if (regex.matcher(storedKey).matches() && storedKey.length == 3) {
                null
            } else {
                storedKey
            }
        }
        return null
    }

    override val appId: String
        get() = "Android ${Build.VERSION.RELEASE}"

    override val locale: String
        get() = Locale.getDefault().toLanguageTag()

    override fun getDeviceModel(): String = Build.MODEL
}
