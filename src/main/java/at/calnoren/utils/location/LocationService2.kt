/*
 * Declares the location operations that a concrete provider must supply. It gets the system
 * LocationManager from the application at construction, so subclasses can share it.
 */
package at.calnoren.utils.location

import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager

abstract class LocationService2(application: Application) {
    val locationManager: LocationManager =
        application.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    abstract suspend fun getCombinedLocation(): Location?
    abstract suspend fun getLocation(): Location?
    abstract suspend fun getLastKnownLocation(): Location?

    abstract fun isLocationEnabled(): Boolean
}
