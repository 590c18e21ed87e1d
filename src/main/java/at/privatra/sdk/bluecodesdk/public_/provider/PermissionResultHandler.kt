/*
 * Maps a permission request result to the caller's callbacks inside provider.apply, so
 * coroutineScope, locationService and the dialog methods all belong to the provider. Granted calls
 * onGranted directly, the two denial results launch provider coroutines, and PermissionType
 * rechecks the current permission.
 */
package at.privatra.sdk.bluecodesdk.public_.provider

import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.models.BCUiLocationPermissionError
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest
import kotlinx.coroutines.launch

class PermissionResultHandler(
    val onGranted: () -> Unit,
    val provider: BCUiLocationProviderImpl,
    val onError: (BCUiError) -> Unit
) : (PermissionRequest.PermissionResult) -> Unit {
    override fun invoke(result: PermissionRequest.PermissionResult) {
        provider.apply {
            when (result) {
                // Only the dialog coroutine is launched here; neither onGranted nor onError is
                // called in this branch.
                PermissionRequest.PermissionResult.PermanentlyDenied -> {
                    coroutineScope.launch {
                        onPermanentlyDeniedDialog()
                    }
                }

                PermissionRequest.PermissionResult.Denied -> {
                    coroutineScope.launch {
                        onShowExplanation(onGranted, onError)
                    }
                }

                PermissionRequest.PermissionResult.Granted -> onGranted()

                // The outcome follows locationService's current permission check, so either
                // callback may fire.
                PermissionRequest.PermissionResult.PermissionType -> {
                    if (locationService.value.isLocationPermissionGranted()) {
                        onGranted()
                    } else {
                        onError(BCUiLocationPermissionError)
                    }
                }
            }
        }
    }
}
