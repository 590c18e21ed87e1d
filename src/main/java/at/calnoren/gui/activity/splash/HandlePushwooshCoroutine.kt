/*
 * Decides, as the TASK_PUSHWOOSH step of the splash chain, whether Pushwoosh registration can run
 * now or a location prompt must come first. The step is gated by the first geofenceEnabled value,
 * and a false or missing value finishes the task at once. Each branch either finishes the task or
 * posts locationPermissionRequest, whose answer returns through SplashActivity.
 */
package at.calnoren.gui.activity.splash

import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.pushwoosh.PushwooshUtils
import at.calnoren.utils.LocationPermissions
import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.firstOrNull

suspend fun SplashViewModel.handlePushwoosh() {
    val configurations = try {
        RepoKoinComponent.configurationsRepo.value
    } catch (e: Exception) {
        Logger.e(e) { "ConfigurationsRepo could not be initialized" }
        throw MPCException(MPCError.NotInitialized(e))
    }
    val isPushwooshEnabled =
        configurations.geofenceEnabled.firstOrNull()
    if (isPushwooshEnabled == true) {
        if (!PushwooshUtils.usePushwooshSdk() || PushwooshUtils.hasBackgroundLocationPermission()) {
            if (PushwooshUtils.isLocationReady()) PushwooshUtils.registerPushwoosh()
            onTaskFinished(SplashTask.TASK_PUSHWOOSH)
        } else {
            when {
                // Once the prompt was answered, it is not shown again and the task finishes
                // without registering.
                storage.isLocationPermissionSet() -> onTaskFinished(SplashTask.TASK_PUSHWOOSH)
                LocationPermissions.hasLocationPermission() && !locationPermissions.needsBackgroundPrompt() -> onTaskFinished(
                    SplashTask.TASK_PUSHWOOSH
                )

                else -> locationPermissionRequest.postValue(null)
            }
        }
    } else onTaskFinished(SplashTask.TASK_PUSHWOOSH)
}
