/*
 * A LocationService2 that reports location as off. Each getter throws inside the calling coroutine
 * instead of returning null, even though the return types are nullable. Checking isLocationEnabled
 * first keeps callers away from those exceptions.
 */
package at.calnoren.utils.location

import android.app.Application
import android.location.Location

/**
 * Never provides a location: isLocationEnabled is false and every getter throws
 * UnsupportedOperationException. Callers should check isLocationEnabled first.
 */
class EmptyLocationService(application: Application) : LocationService2(application) {
    override suspend fun getCombinedLocation(): Location? =
        throw UnsupportedOperationException("EmptyLocationService cannot provide a location!")

    override suspend fun getLastKnownLocation(): Location? =
        throw UnsupportedOperationException("EmptyLocationService cannot provide a location!")

    override suspend fun getLocation(): Location? =
        throw UnsupportedOperationException("EmptyLocationService cannot provide a location!")

    override fun isLocationEnabled(): Boolean = false
}
