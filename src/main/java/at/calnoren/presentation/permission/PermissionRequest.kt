/*
 * Models one runtime permission request with its callbacks, and turns the platform's grant results
 * into those callbacks. Handler.handleResult is the single place where results are judged.
 * PermissionRequest2 only narrows the constructor to onResult and onPermanentDenied, and its
 * Handler2 forwards to the same logic. PermissionService is another name for PermissionPresenter.
 */
package at.calnoren.presentation.permission

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

/**
 * Runtime permissions that a view model asks for. PermissionRequester asks the user; the activity
 * hands the answer for requestCode to Handler.handleResult, which calls back: onGranted and
 * onResult(true), or onRejected(permanently), onPermanentDenied when the user chose not to be
 * asked again, and onResult(false).
 */
open class PermissionRequest(
    val requestCode: Int,
    val onRejected: (permanently: Boolean) -> Unit = {},
    val onGranted: () -> Unit = {},
    val onResult: (granted: Boolean) -> Unit = {},
    val onPermanentDenied: () -> Unit = {},
    val permissions: Array<String>,
) {
    object Handler {
        fun handleResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray, request: PermissionRequest) {
            // Granted means every entry is granted; an empty grantResults array always counts as
            // rejected.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                request.onGranted()
                request.onResult(true)
            } else {
                // permanently is true when some permission was not granted and the system would
                // show no rationale for it. For example, with results [GRANTED, DENIED] and no
                // rationale for the second permission, onRejected(true) and onPermanentDenied both
                // run. getOrNull treats a missing result entry as not granted.
                val permanently = permissions.indices.any {
                    grantResults.getOrNull(it) != PackageManager.PERMISSION_GRANTED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[it])
                }
                request.onRejected(permanently)
                if (permanently) request.onPermanentDenied()
                request.onResult(false)
            }
        }
    }
}

/**
 * onRejected and onGranted stay at their empty defaults, so callers learn the outcome only through
 * onResult and onPermanentDenied.
 */
class PermissionRequest2(
    requestCode: Int,
    onResult: (granted: Boolean) -> Unit,
    onPermanentDenied: () -> Unit = {},
    permissions: Array<String>,
) : PermissionRequest(requestCode, onResult = onResult, onPermanentDenied = onPermanentDenied, permissions = permissions) {
    object Handler2 {
        fun handleResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray, request: PermissionRequest) =
            Handler.handleResult(activity, permissions, grantResults, request)
    }
}

typealias PermissionService = PermissionPresenter
