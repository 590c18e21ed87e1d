/*
 * Sends the device location to the repository for geo targeting if a recent enough fix is found.
 * It tries a fresh location for up to 10 seconds, then the last known one for up to 10 more. It
 * gives up silently when both come back empty or time out, and any exception is logged rather than
 * thrown.
 */
package at.calnoren.utils

import android.annotation.SuppressLint
import at.calnoren.utils.location.getLastKnownLocationOnce
import at.calnoren.utils.location.getLocationOnce
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeoutOrNull

private const val recencyTimeoutSeconds = 10L

internal class SendGeoTargetLocationJob(
    private val owner: LocationDependencies,
) {

    @SuppressLint("MissingPermission")
    suspend fun sendGeoTargetLocation() {
        val locationTracker = owner.locationTracker
        try {
            val location = withTimeoutOrNull(TimeUnit.SECONDS.toMillis(recencyTimeoutSeconds)) {
                getLocationOnce(locationTracker)
            } ?: withTimeoutOrNull(TimeUnit.SECONDS.toMillis(recencyTimeoutSeconds)) {
                getLastKnownLocationOnce(locationTracker)
            } ?: return
            val newLocationDate = Calendar.getInstance().apply {
                time = Date(location.time)
            }
            val latestAllowedDate = Calendar.getInstance().apply {
                time = Date()
                add(Calendar.DAY_OF_YEAR, -1)
            }
            // A fix must be newer than the current time minus one day; for example, a fix taken 30
            // hours ago is rejected and nothing is sent.
            val isOk = newLocationDate.after(latestAllowedDate)
            if (!isOk) return

            owner.repository.updateGeolocation(location.latitude, location.longitude)
        } catch (exception: Exception) {
            at.calnoren.utils.log.AppLogger.error(exception)
        }
    }
}
