/*
 * Fetches the combined location once, turning any thrown Exception into null.
 */
package at.calnoren.utils.location

import android.location.Location

suspend fun getCombinedLocationOnce(service: LocationService2): Location? = try {
    service.getCombinedLocation()
} catch (exception: Exception) {
    null
}
