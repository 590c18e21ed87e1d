/*
 * Turns fused-location calls into suspending getters. Each getter hands its continuation to a
 * listener or callback that resumes it. getLastKnownLocation uses only the cached last location,
 * getLocation only live updates, and getCombinedLocation both at once. The update getters share
 * REQUEST and main-looper delivery. Their callbacks and cancellation hooks get this service, and
 * each hook gets the same callback object that was registered with client. client can be replaced,
 * and a getter reads it when called.
 */
package at.calnoren.utils.location

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Location service backed by the fused location client; each getter suspends until its listener
 * or callback resumes the continuation.
 */
class GmsLocationService(application: Application) : LocationService2(application) {
    /** Set to the fused client of the application unless the caller assigns another one. */
    @JvmField
    var client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(application)

    /** Name the dependency definitions use for [client]. */
    var locationClient: FusedLocationProviderClient
        get() = client
        set(value) {
            // Writes through to client, so both names always refer to the same instance.
            client = value
        }

    /**
     * The permission lint is suppressed, so the caller must hold a location permission; without
     * one, the client throws SecurityException. Whichever of the last-location listener and the
     * update callback delivers first decides the result.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getCombinedLocation(): Location? = suspendCancellableCoroutine { continuation ->
        val callback = SingleLocationCallback(continuation, this)
        // The removal hook is attached before updates are requested, so it covers the callback
        // from its first delivery.
        continuation.invokeOnCancellation(RemoveCallbackOnError(this, callback))
        // The last known location answers first when there is one; the update callback is the
        // fallback and resumes only if nothing has resumed yet.
        client.lastLocation.addOnCompleteListener(TaskContinuationListener(continuation))
        // Callbacks are delivered on the main looper, so the calling thread needs no looper of its
        // own.
        client.requestLocationUpdates(REQUEST, callback, Looper.getMainLooper())
    }

    /** Always true; no device setting is checked here. */
    override fun isLocationEnabled(): Boolean = true

    /**
     * Resumes with whatever the last-location task yields, including null when the client has no
     * cached location, and never waits for a fresh fix. There is no cancellation hook, and the
     * listener skips a continuation that is already completed.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getLastKnownLocation(): Location? = suspendCancellableCoroutine { continuation ->
        // No updates are requested; only the listener resumes this continuation.
        client.lastLocation.addOnCompleteListener(LastLocationResumeListener(continuation))
    }

    /**
     * Only the update callback resumes this, so it always waits for a live fix and has no cached
     * shortcut.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getLocation(): Location? = suspendCancellableCoroutine { continuation ->
        val callback = LocationUpdateCallback(continuation, this)
        // Attached before updates are requested, so a cancellation that arrives right after the
        // request still finds the hook in place.
        continuation.invokeOnCancellation(RemoveLocationCallbackOnError(this, callback))
        // Runs the callback on the main thread, so whatever it does there blocks the UI while it
        // runs.
        client.requestLocationUpdates(REQUEST, callback, Looper.getMainLooper())
    }

    /**
     * Shared by both update-based getters. Updates arrive about every 10000 ms and never more
     * often than every 5000 ms. High accuracy favours GPS and costs more battery.
     */
    companion object {
        /** High accuracy, 10 second interval, 5 second fastest interval. */
        @JvmField
        val REQUEST: LocationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L)
            .setMinUpdateIntervalMillis(5000L)
            .build()
    }
}

/** Name the dependency definitions use for the fused-client service. */
typealias LocationGoogle = GmsLocationService

/** Name the dependency definitions use for the service without location. */
typealias LocationAndroid = EmptyLocationService
