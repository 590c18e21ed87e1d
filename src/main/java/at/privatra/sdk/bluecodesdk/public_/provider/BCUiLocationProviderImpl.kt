package at.privatra.sdk.bluecodesdk.public_.provider

import android.content.Context
import android.location.Location
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.models.BCUiLocationPermissionError
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.extensions.openLocationPermissionSystemSettings
import at.privatra.sdk.bluecodesdk.presentation.extensions.openLocationSystemSettings
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.bluecodesdk.rust.dtos.LocationAccuracy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class BCUiLocationProviderImpl(
    private val appContext: Context,
    private val permissionRequest: ViewRequestImpl<PermissionRequest>,
    private val coroutineScope: CoroutineScope,
    private val permissionService: PermissionService,
) : BCUiLocationProvider,
    KoinComponent {
    private val settingsRepository: SettingsRepository by inject()
    private val locationService: LocationService by inject()

    override fun getLocation(
        desiredAccuracy: LocationAccuracy,
        success: (Location) -> Unit,
        error: (BCUiError) -> Unit,
        permissionFirst: Boolean,
    ) {
        // When forced, the configured default location is the only result: permission and location
        // services are never consulted, and a missing default is reported as a permission error.
        if (settingsRepository.config.forceDefaultLocation) {
            settingsRepository.config.defaultLocation?.let {
                success.invoke(it)
                return
            }
                ?: run {
                    error.invoke(BCUiLocationPermissionError)
                    return
                }
        }

        // Without permissionFirst the fetch runs with no prompt. A null location from the service
        // falls back to the default location, or to a permission error if no default is set.
        if (!permissionFirst) {
            coroutineScope.launch {
                fetchLocation(desiredAccuracy, success, error)
            }
        } else {
            coroutineScope.launch {
                requestPermission(
                    showRationale = false,
                    onPermissionGranted =
                        LocationRequestTask(
                            this@BCUiLocationProviderImpl,
                            desiredAccuracy,
                            success,
                            error,
                        ),
                    onPermissionRejected =
                        DefaultLocationErrorHandler(
                            this@BCUiLocationProviderImpl,
                            success,
                            error,
                        ),
                )
            }
        }
    }

    override fun requestLocationPermission(
        success: () -> Unit,
        error: (BCUiError) -> Unit,
    ) {
        coroutineScope.launch {
            requestPermission(
                showRationale = false,
                onPermissionGranted = success,
                onPermissionRejected = error,
            )
        }
    }

    override fun requestLocationService(
        success: () -> Unit,
        error: (BCUiError) -> Unit,
    ) {
        coroutineScope.launch {
            requestPermission(
                showRationale = false,
                onPermissionGranted = LocationServiceGate(this@BCUiLocationProviderImpl, success),
                onPermissionRejected = { error(it) },
            )
        }
    }

    private suspend fun fetchLocation(
        desiredAccuracy: LocationAccuracy,
        success: (Location) -> Unit,
        error: (BCUiError) -> Unit,
    ) {
        // A null from the location service goes to the configured default, and only then to
        // BCUiLocationPermissionError, so exactly one callback fires.
        locationService.getLocation(desiredAccuracy)?.let(success::invoke) ?: setDefaultLocation(success, error)
    }

    private fun onLocationServiceDisabled() {
        appContext.openLocationSystemSettings()
    }

    private fun onPermanentlyDeniedDialog() {
        appContext.openLocationPermissionSystemSettings()
    }

    private suspend fun onShowExplanation(
        onPermissionGranted: () -> Unit,
        onPermissionRejected: (BCUiError) -> Unit,
    ) {
        // This is launched rather than awaited, so the caller returns before the repeated request
        // completes.
        coroutineScope.launch {
            requestPermission(
                showRationale = true,
                onPermissionGranted = onPermissionGranted,
                onPermissionRejected = onPermissionRejected,
            )
        }
    }

    internal suspend fun requestPermission(
        showRationale: Boolean,
        onPermissionGranted: () -> Unit,
        onPermissionRejected: (BCUiError) -> Unit,
    ) {
        // If permission is already granted, the callback runs directly and no dialog is raised.
        if (locationService.isLocationPermissionGranted()) {
            onPermissionGranted.invoke()
            return
        }

        // Fine and coarse location are requested together, so the user can grant either precision.
        permissionRequest.raise(
            PermissionRequest(
                arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION",
                ),
                showRationale,
                PermissionResultHandler(onPermissionGranted, this, onPermissionRejected),
            ),
        )
    }

    private fun setDefaultLocation(
        success: (Location) -> Unit,
        error: (BCUiError) -> Unit,
    ) {
        settingsRepository.config.defaultLocation?.let(success::invoke)
            ?: run { error(BCUiLocationPermissionError) }
    }

    private class DefaultLocationErrorHandler(
        private val parent: BCUiLocationProviderImpl,
        private val success: (Location) -> Unit,
        private val error: (BCUiError) -> Unit,
    ) : (BCUiError) -> Unit {
        /**
         * The rejection reason is ignored. Any denial falls back to the default location, so
         * success can still fire after a refusal.
         */
        override operator fun invoke(reason: BCUiError) {
            parent.setDefaultLocation(success, error)
        }
    }

    private class LocationRequestTask(
        private val parent: BCUiLocationProviderImpl,
        private val desiredAccuracy: LocationAccuracy,
        private val success: (Location) -> Unit,
        private val error: (BCUiError) -> Unit,
    ) : () -> Unit {
        /**
         * This is invoked as a plain function, so the suspending fetch needs its own coroutine in
         * the provider's scope.
         */
        override operator fun invoke() {
            parent.coroutineScope.launch {
                parent.fetchLocation(desiredAccuracy, success, error)
            }
        }
    }

    // Maps the outcome of the system permission dialog to the caller's callbacks.
    private class PermissionResultHandler(
        private val onPermissionGranted: () -> Unit,
        private val parent: BCUiLocationProviderImpl,
        private val onPermissionRejected: (BCUiError) -> Unit,
    ) : (PermissionRequest.PermissionResult) -> Unit {
        override fun invoke(result: PermissionRequest.PermissionResult) {
            when (result) {
                PermissionRequest.PermissionResult.GRANTED -> onPermissionGranted.invoke()
                PermissionRequest.PermissionResult.DENIED -> onPermissionRejected.invoke(BCUiLocationPermissionError)
                // The same permissions are requested again with showRationale set, and the
                // original callbacks are passed on.
                PermissionRequest.PermissionResult.ASK_PERMISSION_RATIONALE ->
                    parent.coroutineScope.launch { parent.onShowExplanation(onPermissionGranted, onPermissionRejected) }
                // Neither callback is invoked here; only the app's permission settings screen is
                // opened.
                PermissionRequest.PermissionResult.PERMANENTLY_DENIED -> parent.onPermanentlyDeniedDialog()
            }
        }
    }

    private class LocationServiceGate(
        private val parent: BCUiLocationProviderImpl,
        private val onPermissionGranted: () -> Unit,
    ) : () -> Unit {
        override operator fun invoke() {
            // This re-checks permission and the device location service after the request. When
            // either is off, location settings are opened instead of calling success, and the
            // error callback is not invoked.
            if (parent.locationService.isLocationPermissionGranted() && parent.locationService.isLocationServiceEnabled()) {
                onPermissionGranted.invoke()
            } else {
                parent.onLocationServiceDisabled()
            }
        }
    }
}
