/*
 * Declares location access: quick checks of permission and settings, a suspending fix at a
 * requested accuracy that may be null, and a settable country code.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.location

import android.location.Location
import at.privatra.sdk.bluecodesdk.rust.dtos.LocationAccuracy

interface LocationService {
    var countryCodeOfLastKnownLocation: String?

    suspend fun getLocation(accuracy: LocationAccuracy): Location?

    fun isLocationPermissionGranted(): Boolean

    fun isLocationServiceEnabled(): Boolean

    fun isPreciseLocationEnabled(): Boolean
}
