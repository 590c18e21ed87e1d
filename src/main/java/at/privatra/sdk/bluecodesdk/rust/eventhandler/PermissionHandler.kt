/*
 * Turns a RequestPermission bridge event into either an Android runtime permission request or a
 * direct reply. Each permission type goes through the system dialog only once. A flag in
 * UserRepository is set before the request, and later requests of that type call
 * openLocationPermissionSystemSettings instead. When a request is made, it is emitted as a
 * UiAction carrying a PermissionResultCallback, which gets the event, this handler and the bridge.
 * In that path this handler sends no result itself.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.Manifest
import android.content.Context
import android.os.Build

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.presentation.extensions.openLocationPermissionSystemSettings
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionResultDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionTypeDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class PermissionHandler(
    internal val bcWrapper: BCWrapper,
    private val uiStateRepository: UiStateRepository,
    private val userRepository: UserRepository,
    internal val context: Context,
) : EventHandler {

    override suspend fun handle(
        bridge: NativeJsBridge,
        bridge2: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        if (event !is BridgeEvent.RequestPermission){
            return false
        }

        // Permission stays null when no system dialog should be shown: a reply was already sent,
        // settings were opened, or the type is unknown.
        val permission: Array<String>? = when (event.payload.permissionType) {
            PermissionTypeDto.NOTIFICATION -> {
                if (!userRepository.requestedNotificationPermission) {
                    // The flag is set before the dialog appears, so a second NOTIFICATION request,
                    // even while the first is pending, takes the settings branch.
                    userRepository.requestedNotificationPermission = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                       arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        // Below API 33 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission.
                        // The result is therefore reported as granted right away, and the host
                        // config is pushed again.
                        NativeJsBridge.setRequestedPermissionResult(bridge.bridge, PermissionResultDto(event.payload.permissionType, true).toJson())
                        NativeJsBridge.setSdkHostConfig(bridge.bridge, bcWrapper.sdkHostConfig.toJson())
                        null
                    }
                } else {
                    context.openLocationPermissionSystemSettings()
                    null
                }
            }
            PermissionTypeDto.LOCATION -> {
                if (!userRepository.requestedLocationPermission) {
                    userRepository.requestedLocationPermission = true
                    // Fine and coarse location are requested together in one dialog.
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                } else {
                    context.openLocationPermissionSystemSettings()
                    null
                }
            }
            PermissionTypeDto.CAMERA -> {
                if (!userRepository.requestedCameraPermission) {
                    userRepository.requestedCameraPermission = true
                    arrayOf(Manifest.permission.CAMERA)
                } else {
                    context.openLocationPermissionSystemSettings()
                    null
                }
            }
            // An unknown type gets no request and no reply, but the event still counts as handled.
            PermissionTypeDto.UNKNOWN_PERMISSION -> null
        }

         permission?.let {
            uiStateRepository.uiAction.emit(
                UiAction.OnPermissionRequest(
                    PermissionRequest(
                        permissions = it,
                        result = PermissionResultCallback(
                            request = event,
                            handler = this,
                            bridge = bridge,
                        )
                    )
                )
            )
        }
        // Returns true for any RequestPermission event, whichever branch ran.
        return true
    }
}
