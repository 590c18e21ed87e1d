/*
 * Builds a one-line description of the host app, the SDK, the Android release and the device, and
 * caches it on the config's deviceInfo. The parts are joined with " | " and the result passes
 * through replaceUmlauts before it is stored and returned.
 */
package at.privatra.sdk.token

import android.content.pm.PackageManager
import android.os.Build

import java.util.regex.Pattern

fun BCTokenHttpsClientConfig.getDeviceInfo(): String {
    // A cached value is reused only when it is longer than 10 characters; a null or shorter value
    // is rebuilt on every call.
    if (deviceInfo != null && deviceInfo!!.length > 10) {
        return deviceInfo!!
    }
    val applicationInfo = context.applicationInfo
    val stringId = applicationInfo.labelRes
    // A labelRes of 0 means the label is not a string resource, so the raw nonLocalizedLabel is
    // used instead.
    val applicationName =
            if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(
                    stringId
            )
    val packageManager = context.packageManager
    var appVersionName: String? = null
    var appVersionCode = 0
    // If the package lookup fails, the name stays null and the code stays 0, so the app part reads
    // "<name> null#0".
    try {
        appVersionName = packageManager.getPackageInfo(context.packageName, 0).versionName
        appVersionCode = packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        BCLog.e("BCTokenHttpsClient", "Failed to get app version name and/or code.")
    }
    val appVersion = "$applicationName $appVersionName#$appVersionCode"
    val androidVersion = "Android " + Build.VERSION.SDK_INT
    val androidBuild = "#build" + Build.ID
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    val modelVer: String
    // Pipes inside the model are replaced with spaces so they cannot look like the " | "
    // delimiter; for example, manufacturer "Acme" with model "Acme X|2" gives "Acme X 2", while
    // model "X|2" gives "Acme X 2" by prefixing the manufacturer.
    if (model.startsWith(manufacturer)) {
        modelVer =
                Character.toUpperCase(model[0]) + Pattern.compile("\\|").matcher(model.substring(1))
                        .replaceAll(" ")

    } else {
        modelVer = Pattern.compile("\\|").matcher("$manufacturer $model").replaceAll(" ")
    }
    val delimiter = " | "
    val deviceInfo =
            appVersion + delimiter + "BCSDK 7.2.55#70255" + delimiter + androidVersion + androidBuild +
                    ", " + modelVer

    // Later calls return this stored value directly, since it passes the length check above.
    this.deviceInfo = deviceInfo.replaceUmlauts()

    return this.deviceInfo!!
}
