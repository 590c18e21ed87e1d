package at.privatra.sdk.bluecodesdk.public_.provider

import android.location.Location
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.rust.dtos.LocationAccuracy
import java.io.Serializable

/**
 * The BCUiLocationProvider is responsible for the handling and delivery of the current location
 * of the device, including the location permission and the location service of the device.
 */
interface BCUiLocationProvider : Serializable {
    /**
     * Request the current device location when all underlying conditions are fulfilled.
     * @param accuracy The wanted location accuracy
     * @param onError In case of an error this callback will be called with the error type.
     * @param onSuccess In case of a successful request the callback will return a device location update.
     */
    fun getLocation(
        accuracy: LocationAccuracy = LocationAccuracy.HUNDRED_METERS,
        onSuccess: (Location) -> Unit,
        onError: (BCUiError) -> Unit,
        useCache: Boolean = true,
    )

    /**
     * Requests the location permission to the user
     * @param onError A callback to handle eventual runtime errors of the permission check
     * @param onGranted A callback which returns a confirmation the permission is enabled
     */
    fun requestLocationPermission(onGranted: () -> Unit, onError: (BCUiError) -> Unit)

    /**
     * Enables location services on the Devices if it is not already active
     * @param onError A callback handling eventual runtime errors during the enabling process
     * @param onEnabled A callback notifying that the service is successfully enabled
     */
    fun requestLocationService(onEnabled: () -> Unit, onError: (BCUiError) -> Unit)
}
