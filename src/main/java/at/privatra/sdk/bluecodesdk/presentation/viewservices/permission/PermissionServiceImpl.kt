/*
 * Requests runtime permissions for a fragment and reports each permission's state as a
 * PermissionResultTypeDto. Requests arrive as a flow. Each one is first flagged in UserRepository
 * as asked for, then either answered at once or sent to the system dialog, whose answer goes back
 * through pendingRequest. The status methods combine the system's grant state with those flags to
 * tell a never-asked permission from a refused one. Without a fragment, requests are only flagged
 * and never answered.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequest
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionResultTypeDto
import timber.log.Timber

/**
 * Implementation of the [PermissionService].
 *
 * A service to check the permissions of the user and request.
 *
 * @param fragment The fragment which should attach to receive permission request results.
 */
internal class PermissionServiceImpl(
    private val fragment: Fragment? = null,
    private val userRepository: UserRepository,
    private val settingsRepository: SettingsRepository
) : PermissionService {

    /**
     * Registered when the service is constructed, because the Activity Result API needs
     * registration before the fragment is created. Any denial in the batch maps to
     * PERMANENTLY_DENIED; for example, camera granted and location denied gives
     * PERMANENTLY_DENIED.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>>? =
        fragment?.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grantResults ->
            // Reports the outcome of the system dialog to the request that launched it
            pendingRequest?.result?.invoke(
                if (grantResults.values.all { it }) PermissionRequest.PermissionResult.GRANTED
                else PermissionRequest.PermissionResult.PERMANENTLY_DENIED
            )
        }

    /**
     * Set before checking or launching, so the launcher callback knows which request to answer.
     * Only the latest request is kept.
     */
    var pendingRequest: PermissionRequest? = null

    override suspend fun subscribePermissionRequest(request: ViewRequest<PermissionRequest>) {
        // Suspends while the flow emits and handles requests one after another, in arrival order.
        request.notifications.collect { permissionRequest ->
            Timber.d("Permission request $permissionRequest was received")
            executePermissionRequest(permissionRequest)
        }
    }

    private fun executePermissionRequest(permissionRequest: PermissionRequest) {
        // Only the first matching branch runs, so a request for both camera and location flags
        // only the camera as requested.
        when {
            permissionRequest.permissions.contains(PermissionService.PERMISSION_CAMERA) -> userRepository.requestedCameraPermission =
                true

            permissionRequest.permissions.contains(PermissionService.PERMISSION_LOCATION_PRECISE) || permissionRequest.permissions.contains(
                PermissionService.PERMISSION_LOCATION
            ) -> userRepository.requestedLocationPermission = true

            permissionRequest.permissions.contains(PermissionService.PERMISSION_NOTIFICATION) -> userRepository.requestedNotificationPermission =
                true
        }

        fragment?.activity?.also { activity ->
            pendingRequest = permissionRequest

            // Skips blank names and checks each permission against the activity.
            val notGrantedPermissions =
                permissionRequest.permissions.filter { it.isNotBlank() && ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
            val showRationaleList = notGrantedPermissions.filter {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }
            val permanentlyDeniedPermissions = notGrantedPermissions - showRationaleList.toSet()

            // When askPermissionRationale is set, any missing permission yields
            // ASK_PERMISSION_RATIONALE whether or not the system suggests a rationale. Only when
            // it is unset is the system dialog launched, and only for the missing permissions.
            when {
                notGrantedPermissions.isEmpty() -> permissionRequest.result.invoke(
                    PermissionRequest.PermissionResult.GRANTED
                )

                showRationaleList.isNotEmpty() && permissionRequest.askPermissionRationale -> permissionRequest.result.invoke(
                    PermissionRequest.PermissionResult.ASK_PERMISSION_RATIONALE
                )

                permissionRequest.askPermissionRationale -> permissionRequest.result.invoke(
                    PermissionRequest.PermissionResult.ASK_PERMISSION_RATIONALE
                )

                else -> permissionLauncher?.launch(notGrantedPermissions.toTypedArray())
            }
        }
    }

    override fun cameraPermissionStatus(context: Context): PermissionResultTypeDto {
        return when {
            !context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) -> PermissionResultTypeDto.NOT_SUPPORTED
            isPermissionGranted(
                context,
                PermissionService.PERMISSION_CAMERA
            ) -> PermissionResultTypeDto.ACCEPTED

            // The choice between NOT_REQUESTED and REJECTED comes from the stored flag, not from
            // the system. For example, a denied camera that was never asked for through this
            // service gives NOT_REQUESTED.
            !userRepository.requestedCameraPermission -> PermissionResultTypeDto.NOT_REQUESTED
            else -> PermissionResultTypeDto.REJECTED
        }
    }

    override fun locationPermissionStatus(context: Context): PermissionResultTypeDto {
        return when {
            !context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION) -> PermissionResultTypeDto.NOT_SUPPORTED
            // Either coarse or fine location counts as accepted. Only when both are missing does
            // the stored flag choose between REJECTED and NOT_REQUESTED.
            !isPermissionGranted(
                context,
                PermissionService.PERMISSION_LOCATION_PRECISE
            ) && !isPermissionGranted(
                context,
                PermissionService.PERMISSION_LOCATION
            ) -> if (userRepository.requestedLocationPermission) PermissionResultTypeDto.REJECTED else PermissionResultTypeDto.NOT_REQUESTED

            else -> PermissionResultTypeDto.ACCEPTED
        }
    }

    override fun notificationPermissionStatus(context: Context): PermissionResultTypeDto {
        return when {
            // When payment notifications are turned off in the config, this reports NOT_SUPPORTED
            // whatever the real permission state is.
            !settingsRepository.config.sendNotificationOnPaymentSuccess -> PermissionResultTypeDto.NOT_SUPPORTED
            // Below API 33 there is no runtime notification permission, so it counts as ACCEPTED
            // and the API 33 constant is never checked there.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> PermissionResultTypeDto.ACCEPTED
            isPermissionGranted(
                context,
                PermissionService.PERMISSION_NOTIFICATION
            ) -> PermissionResultTypeDto.ACCEPTED

            !userRepository.requestedNotificationPermission -> PermissionResultTypeDto.NOT_REQUESTED
            else -> PermissionResultTypeDto.REJECTED
        }
    }

    override fun isPermissionGranted(context: Context?, permission: String): Boolean {
        // The fragment's activity context takes precedence over the argument. With neither
        // available, the result is false.
        return (fragment?.activity?.applicationContext
            ?: context)?.let { applicationContext ->
            ContextCompat.checkSelfPermission(
                applicationContext,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }
}
