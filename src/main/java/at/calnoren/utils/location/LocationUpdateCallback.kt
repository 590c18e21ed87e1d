/*
 * Bridges location updates to a suspended coroutine. On the first result it removes itself from
 * the provider's client and resumes with the last location, which may be null.
 */
package at.calnoren.utils.location

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.resume

class LocationUpdateCallback(
    private val continuation: kotlinx.coroutines.CancellableContinuation<Location?>,
    private val locationProvider: GmsLocationService
) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        // Results that arrive after completion are ignored, so the continuation is never resumed
        // twice.
        if (continuation.isCompleted) {
            return
        }

        val location = locationResult.lastLocation
        locationProvider.client.removeLocationUpdates(this)
        continuation.resume(location)
    }
}
