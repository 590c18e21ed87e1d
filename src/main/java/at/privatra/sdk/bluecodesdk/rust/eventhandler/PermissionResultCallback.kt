/*
 * Turns the outcome of a permission request into a result payload and sends it back over the
 * native bridge. For location, the current grant state of fine or coarse access decides, not the
 * result passed in. For every other type, the result must be GRANTED. The current host config is
 * sent after the result.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest.PermissionResult
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionResultDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionTypeDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class PermissionResultCallback(
    private val request: BridgeEvent.RequestPermission,
    private val handler: PermissionHandler,
    private val bridge: NativeJsBridge,
) : (PermissionResult) -> Unit {

    override fun invoke(result: PermissionResult) {
        val permissionTypeDto = request.payload.permissionType

        // Location counts as granted when either fine or coarse access is held
        val isGranted = when (request.payload.permissionType) {
            PermissionTypeDto.LOCATION ->
                ContextCompat.checkSelfPermission(handler.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(handler.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

            else ->
                result == PermissionResult.GRANTED
        }

        // Example: a LOCATION request with only coarse access held gives value true even if the
        // result was not GRANTED. A request of any other type that returns a non-granted result
        // gives false.
        val response = PermissionResultDto(
            permissionType = permissionTypeDto,
            value = isGranted)
        NativeJsBridge.setRequestedPermissionResult(bridge.bridge, response.toJson())
        // The config is read from the wrapper when the callback runs, so any change the request
        // caused is included.
        NativeJsBridge.setSdkHostConfig(bridge.bridge, handler.bcWrapper.sdkHostConfig.toJson())
    }
}
