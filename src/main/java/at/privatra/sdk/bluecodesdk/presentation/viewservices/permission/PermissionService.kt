package at.privatra.sdk.bluecodesdk.presentation.viewservices.permission

import android.Manifest
import android.content.Context
import androidx.annotation.RequiresApi
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequest
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionResultTypeDto

/**
 * A service to check the permissions of the user and request.
 */
interface PermissionService {

    /**
     * Subscribes to permission requests. The service will execute permissions requests if there are any.
     *
     * @param request The [ViewRequest] which triggers executions of [PermissionRequest]
     */
    suspend fun subscribePermissionRequest(request: ViewRequest<PermissionRequest>)

    /**
     * Checks if the camera permission is granted.
     *
     * @param context The context of the app.
     * @return The status of the camera permission.
     */
    fun cameraPermissionStatus(context: Context): PermissionResultTypeDto

    /**
     * Checks if the location permission is granted.
     *
     * @param context The context of the app.
     * @return The status of the location permission.
     */
    fun locationPermissionStatus(context: Context): PermissionResultTypeDto

    /**
     * Checks if notification permission is granted.
     *
     * @param context The context of the app.
     * @return The status of the notification permission.
     */
    fun notificationPermissionStatus(context: Context): PermissionResultTypeDto

    /**
     * Checks if permission is granted
     *
     * @param context a context object to get access to the permission controller
     * @param permission permission to check
     */
    fun isPermissionGranted(context: Context? = null, permission: String): Boolean

    /**
     * Permission strings the implementation uses to decide which requested-flag to record and
     * which status to check.
     */
    companion object {
        internal const val PERMISSION_CAMERA = Manifest.permission.CAMERA
        /**
         * Coarse and fine location both count as location. Status is accepted if either one is
         * granted.
         */
        internal const val PERMISSION_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
        internal const val PERMISSION_LOCATION_PRECISE = Manifest.permission.ACCESS_FINE_LOCATION

        /**
         * POST_NOTIFICATIONS is a runtime permission only from API 33. The status check treats
         * lower versions as accepted without checking it.
         */
        @RequiresApi(33)
        internal const val PERMISSION_NOTIFICATION = Manifest.permission.POST_NOTIFICATIONS
    }
}
