/*
 * Supplies one-shot device locations through a suspending call, using the Google Play fused
 * location provider when Play Services report as available. getLocation launches a job that waits
 * on a shared flow with a timeout, then starts location updates and also checks the cached last
 * location. The first fix that meets the requested accuracy is emitted on that flow and updates
 * are stopped. Fixes that miss the threshold are kept as a fallback for the timeout, and every fix
 * refreshes a country code by reverse geocoding. Missing permission, a disabled location service
 * or no Play Services emit null, and leaving the foreground stops updates and cancels the waiting
 * job.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.location

import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.LifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.extensions.isGooglePlayServicesAvailable
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.rust.dtos.LocationAccuracy
import at.privatra.sdk.bluecodesdk.utils.tryOrNull
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationServiceImpl(
    val context: Context,
    private val coroutineScope: CoroutineScope,
    appLifecycleObserver: AppLifecycleObserver,
) : LocationService, LifecycleObserver {
    /**
     * High-accuracy priority with a 3000 ms interval, so the callback gets a new fix about every 3
     * s until it is removed.
     */
    private val locationRequest =
        LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, STANDARD_UPDATE_INTERVAL).build()
    /**
     * With no replay or buffer, a value emitted while no getLocation job is collecting is dropped,
     * so only emissions made after first() has subscribed reach a caller.
     */
    private val locationFlow = MutableSharedFlow<Location?>()

    /**
     * Fixes that failed matchesAccuracy during the current request. Cleared when a new Play
     * Services request starts and read only as the timeout fallback.
     */
    private val inaccuratePositions: MutableList<Location> = mutableListOf()
    /**
     * Set only by updateCountryCodeOfLastKnownLocation. It is null after a null location or when
     * the geocoder returns no address.
     */
    override var countryCodeOfLastKnownLocation: String? = null

    /**
     * Threshold read by the callback and by the last-location listener. Each getLocation call
     * overwrites it, so a newer call also changes the bar for updates already in flight.
     */
    private var accuracy: LocationAccuracy = LocationAccuracy.HUNDRED_METERS

    /**
     * A null result from the availability check counts as unavailable. With no client, every `?.`
     * call below does nothing.
     */
    private val fusedLocationClient: FusedLocationProviderClient? =
        if (context.isGooglePlayServicesAvailable() == true) {
            LocationServices.getFusedLocationProviderClient(context)
        } else {
            null
        }
    /**
     * Job of the most recent getLocation call, which dispose cancels.
     */
    private var locationJob: Job? = null

    private val fusedLocationCallback: LocationCallback =
        object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                // In this method we only get the Availability, but the result of the location is in the other method
                try {
                    // Checked on every availability change. If permission or the service is lost,
                    // updates stop and null is emitted, so a waiting caller resumes with null
                    // instead of waiting out the timeout.
                    if (isLocationServiceEnabled() && isLocationPermissionGranted()) {
                        super.onLocationAvailability(locationAvailability)
                    } else {
                        fusedLocationClient?.removeLocationUpdates(this)
                        // Deliver back null if location can't be gathered because of missing permission or disabled service
                        coroutineScope.launch {
                            locationFlow.emit(null)
                            updateCountryCodeOfLastKnownLocation(null)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e("Error while getting location availability: $e")
                }
            }

            override fun onLocationResult(locationResult: LocationResult) {
                Timber.i("Location found: ${locationResult.lastLocation}")
                try {
                    locationResult.lastLocation?.let {
                        // A fix within the threshold ends the request by emitting it and removing
                        // updates. Otherwise it is stored for the fallback while updates continue.
                        if (it.matchesAccuracy(accuracy)) {
                            coroutineScope.launch {
                                locationFlow.emit(it)
                            }
                            fusedLocationClient?.removeLocationUpdates(this)
                        } else {
                            inaccuratePositions.add(it)
                        }
                        // Geocoding runs on the IO dispatcher for every fix, accurate or not,
                        // because the lookup can block.
                        coroutineScope.launch(Dispatchers.IO) {
                            updateCountryCodeOfLastKnownLocation(it)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e("Error while getting location: $e")
                }
            }
        }

    init {
        // Emit null if location can't be gathered because of missing support of FusedLocationProviderClient
        if (context.isGooglePlayServicesAvailable() == false) {
            coroutineScope.launch {
                locationFlow.emit(null)
                updateCountryCodeOfLastKnownLocation(null)
            }
        }

        // Calls dispose on every transition to the background.
        coroutineScope.launch {
            appLifecycleObserver.isForeground.filter { !it }.collect {
                dispose()
            }
        }
    }

    /**
     * Example with HUNDRED_METERS: a cached fix of 40 m resumes the caller at once. If only fixes
     * of 150 m and 250 m arrive within 7000 ms, the caller gets the 150 m fix. If no fixes arrive,
     * it gets null.
     */
    override suspend fun getLocation(accuracy: LocationAccuracy): Location? {
        this.accuracy = accuracy
        // The continuation is resumed once: either with the first flow value or with the fallback
        // after the timeout.
        return suspendCoroutine { continuation ->
            locationJob =
                coroutineScope.launch {
                    withTimeoutOrNull(LOCATION_MAX_RETRIEVE_TIME_MS) {
                        continuation.resume(locationFlow.first())
                    } ?: run {
                        // On timeout fall back to the most accurate of the collected positions
                        fusedLocationClient?.removeLocationUpdates(fusedLocationCallback)
                        continuation.resume(inaccuratePositions.minByOrNull { it.accuracy })
                    }
                }

            if (context.isGooglePlayServicesAvailable() == true && isLocationServiceEnabled() && isLocationPermissionGranted()) {
                // Clearing here means the fallback only considers fixes from this request.
                inaccuratePositions.clear()
                fusedLocationClient?.let { client ->
                    client.requestLocationUpdates(locationRequest, fusedLocationCallback, Looper.getMainLooper())
                    // The cached location answers immediately only when it is accurate enough.
                    // Otherwise it is ignored and the request waits for fresh fixes.
                    client.lastLocation.addOnSuccessListener { location: Location? ->
                        if (location?.matchesAccuracy(accuracy) == true) {
                            coroutineScope.launch {
                                locationFlow.emit(location)
                            }
                            fusedLocationClient.removeLocationUpdates(fusedLocationCallback)
                        }
                    }
                }
            } else {
                // No Play Services, service off or no permission: the caller gets null and the
                // country code is cleared.
                coroutineScope.launch {
                    locationFlow.emit(null)
                    updateCountryCodeOfLastKnownLocation(null)
                }
            }
        }
    }

    /**
     * Either fine or coarse permission counts as granted, and an exception counts as not granted.
     */
    override fun isLocationPermissionGranted(): Boolean =
        tryOrNull {
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") ==
                PackageManager.PERMISSION_GRANTED
        } ?: false

    override fun isLocationServiceEnabled(): Boolean =
        tryOrNull {
            LocationManagerCompat.isLocationEnabled(
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager,
            )
        } ?: false

    /**
     * Only fine permission counts as precise.
     */
    override fun isPreciseLocationEnabled(): Boolean =
        tryOrNull {
            ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") ==
                PackageManager.PERMISSION_GRANTED
        } ?: false

    fun dispose() {
        fusedLocationClient?.removeLocationUpdates(fusedLocationCallback)
        locationJob?.cancel()
        locationJob = null
    }

    /**
     * This method retrieves the country code of a location. Country code format follows the ISO 3166-1
     * Alpha-2 standard. Reverse country code lookup is not guaranteed to provide results.
     *
     * @param location The geographic location for which the country code is requested.
     */
    private fun updateCountryCodeOfLastKnownLocation(location: Location?) {
        if (location == null) {
            countryCodeOfLastKnownLocation = null
            return
        }
        // Asks for at most one address in the default locale and keeps that address's country
        // code, or null if none comes back.
        tryOrNull {
            countryCodeOfLastKnownLocation =
                Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()
                    ?.countryCode
        }
    }

    /**
     * Maps each level to a maximum accuracy radius in metres. BEST and NEAREST_TEN_METERS share 10
     * m, so an 8 m fix passes both but fails BEST_FOR_NAVIGATION_ACCURACY at 5 m.
     */
    private fun Location.matchesAccuracy(accuracy: LocationAccuracy): Boolean =
        when (accuracy) {
            LocationAccuracy.BEST -> this.accuracy <= 10f
            LocationAccuracy.NEAREST_TEN_METERS -> this.accuracy <= 10f
            LocationAccuracy.HUNDRED_METERS -> this.accuracy <= 100f
            LocationAccuracy.KILOMETER -> this.accuracy <= 1000f
            LocationAccuracy.THREE_KILOMETERS -> this.accuracy <= 3000f
            LocationAccuracy.BEST_FOR_NAVIGATION_ACCURACY -> this.accuracy <= 5f
        }

    /**
     * The update interval is below the timeout, so a request sees about two fresh fixes before the
     * fallback is used.
     */
    companion object {
        // Standard interval (in milliseconds) for location updates.
        private const val STANDARD_UPDATE_INTERVAL: Long = 3000

        // Maximum duration (in milliseconds) for retrieving location before timing out.
        private const val LOCATION_MAX_RETRIEVE_TIME_MS: Long = 7000
    }
}
