/*
 * Builds the device name and the user agent string from the app label, the package version, the
 * SDK version and the Android build values.
 */
package at.privatra.sdk.bluecodesdk.business.models

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import at.privatra.sdk.token.replaceUmlauts
import java.util.regex.Pattern
import timber.log.Timber

internal object DeviceInfo {
    val deviceType: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // If the model already starts with the manufacturer, the model alone is used with its
            // first letter uppercased; otherwise both are joined, so "Google" and "Pixel 7" give
            // "Google Pixel 7".
            return if (model.startsWith(manufacturer)) {
                model[0].uppercaseChar() + model.substring(1).replaceAll(
                    "\\|",
                    " "
                )
            } else {
                (manufacturer + " " + model).replaceAll("\\|", " ")
            }
        }

    fun getUserAgent(context: Context, appScheme: String): String {
        val appName = with(context) {
            val applicationInfo = this.applicationInfo
            // A labelRes of 0 means the label has no string resource, so the plain non-localized
            // label is used.
            if (applicationInfo.labelRes == 0) {
                applicationInfo.nonLocalizedLabel.toString()
            } else {
                getString(applicationInfo.labelRes)
            }
        }

        // These keep null and 0 when the package lookup fails, which shows up as "null#0" in the
        // user agent.
        var versionName: String? = null
        var versionCode = 0

        context.packageManager.apply {
            try {
                versionName = getPackageInfo(context.packageName, 0).versionName
                // The long version code is cut to an Int by toInt.
                versionCode =
                    PackageInfoCompat.getLongVersionCode(getPackageInfo(context.packageName, 0))
                        .toInt()
            } catch (e: PackageManager.NameNotFoundException) {
                Timber.e("Failed to get app version name and/or code.")
            }
        }

        // Parts are joined with " | ", which is why deviceType turns pipes into spaces, and
        // umlauts are replaced in the whole result.
        return ("$appName ($appScheme) $versionName#$versionCode | " +
            "BCSDK ${"7.2.55".removeSuffix("-SNAPSHOT")}#70255 | " +
            "Android ${Build.VERSION.RELEASE}#build${Build.ID}, $deviceType")
            .replaceUmlauts()
    }

    /**
     * The regex "\\|" escapes the pipe so that it matches a literal pipe rather than an
     * alternation.
     */
    private fun String.replaceAll(regex: String, replacement: String): String =
        Pattern.compile(regex).matcher(this).replaceAll(replacement)
}
