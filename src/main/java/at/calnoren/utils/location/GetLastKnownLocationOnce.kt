/*
 * Fetches the last known location once, turning any thrown Exception into null.
 */
package at.calnoren.utils.location

import android.location.Location

suspend fun getLastKnownLocationOnce(service: LocationService2): Location? = try {
    service.getLastKnownLocation()
} catch (exception: Exception) {
    null
}
