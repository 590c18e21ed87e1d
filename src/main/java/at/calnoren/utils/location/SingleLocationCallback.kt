/*
 * Bridges location updates to a suspended coroutine, but skips results without a last location. It
 * stays registered until a non-null location arrives, then unregisters and resumes with it.
 */
package at.calnoren.utils.location

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.resume

class SingleLocationCallback(
    private val continuation: kotlinx.coroutines.CancellableContinuation<Location?>,
    private val locationProvider: GmsLocationService
) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        if (continuation.isCompleted) {
            return
        }

        // A null lastLocation leaves the callback registered and the continuation still waiting.
        locationResult.lastLocation?.also {
            locationProvider.client.removeLocationUpdates(this)

            continuation.resume(it)
        }
    }
}
