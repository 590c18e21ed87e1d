package at.privatra.sdk.bluecodesdk.presentation.extensions

import android.annotation.SuppressLint
import android.content.Context

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Context.density(): Float {
    return resources.displayMetrics.density
}

fun Context.dpToPx(dp: Int): Int {
    // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at density
    // 2.625 is 26.25 + 0.5 = 26.75, which gives 26.
    return (dp * density() + 0.5f).toInt()
}

fun Context.getApplicationName(): String {
    val applicationInfo = applicationInfo
    val stringId = applicationInfo.labelRes
    // A labelRes of 0 means no string resource, so the non-localized label is used.
    return if (stringId == 0) {
        applicationInfo.nonLocalizedLabel.toString()
    } else {
        getString(stringId)
    }
}

val Context.displayHeight: Int
    /**
     * get the display height of the screen
     * @return the height in pixel without the statusbar height
     */
    get() = resources.displayMetrics.heightPixels - statusBarHeight

val Context.statusBarHeight: Int
    /**
     * get the statusbar height of the particular mobile screen in pixel
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    get() {
        val statusBarHeight: Int
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is not found, so the height is then 0 and
        // displayHeight becomes the full display height.
        statusBarHeight = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        return statusBarHeight
    }

/**
 * Any exception counts as unavailable; only a zero result counts as available.
 */
fun Context.isGooglePlayServicesAvailable() = try {
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
} catch (e: Exception) {
    false
}

/**
 * Opens the system settings of the location service (GPS on or off).
 */
fun Context.openLocationSystemSettings() =
    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

/**
 * Opens this app's page of the system settings, where its location permission is changed.
 */
fun Context.openLocationPermissionSystemSettings() =
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
