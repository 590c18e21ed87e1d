/*
 * Decides whether Pushwoosh location tracking may run, and starts it. usePushwooshSdk checks for
 * Google Play services. isLocationReady combines the stored opt-in, the location permission and
 * whether notifications can be shown. registerPushwoosh checks none of these itself.
 */
package at.calnoren.pushwoosh

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import at.calnoren.application.MobilePocketApplication
import at.calnoren.data.storage.AppPreferences
import at.calnoren.fcm.NotificationHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.pushwoosh.Pushwoosh
import com.pushwoosh.location.PushwooshLocation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Location-based push: Pushwoosh tracks the location once the user has turned it on and has
 * granted notifications and location.
 */
object PushwooshUtils : KoinComponent {
    /**
     * Resolved through Koin on first use, so Koin must be started before isLocationReady runs.
     */
    private val storage: AppPreferences by inject()

    /**
     * Checks against the application context, so the answer does not depend on which screen asks.
     */
    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(MobilePocketApplication.instance, permission) == PackageManager.PERMISSION_GRANTED

    /** Pushwoosh's location tracking needs Google Play services. */
    fun usePushwooshSdk(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MobilePocketApplication.instance) == ConnectionResult.SUCCESS

    /**
     * API level 29 added a separate background location permission. On older levels, fine location
     * also covers background access, so that permission is checked there instead.
     */
    fun hasBackgroundLocationPermission(): Boolean =
        if (Build.VERSION.SDK_INT >= 29) granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        else granted(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * All three conditions must hold, and either fine or coarse location is enough. The && chain
     * stops at the first false, so the permissions are checked only when the stored opt-in is on.
     */
    fun isLocationReady(): Boolean =
        storage.isLocationBasedNotificationsEnabled() &&
            (granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION)) &&
            NotificationHelper.canShowNotifications(MobilePocketApplication.instance)

    /**
     * Registers for push first and then starts location tracking; neither call checks permissions
     * here.
     */
    fun registerPushwoosh() {
        Pushwoosh.getInstance().registerForPushNotifications()
        PushwooshLocation.startLocationTracking()
    }
}
