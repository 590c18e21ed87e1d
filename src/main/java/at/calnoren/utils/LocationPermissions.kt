/*
 * Runs location permissions in two stages. requestLocation asks for fine and coarse location and
 * stores a mark that a background request should follow. needsBackgroundPrompt checks that mark
 * together with the current grants, and requestBackgroundLocation asks for background location and
 * clears the mark. Either request first tracks an analytics event and shows an explaining alert
 * when a rationale is due, handing this instance, the event and the activity to the alert's
 * listeners.
 */
package at.calnoren.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import at.calnoren.application.MobilePocketApplication
import at.calnoren.common.StringResources
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.storage.AppPreferences
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mpanalytics.tracking.model.AnalyticsEvent2
import at.calnoren.mpanalytics.tracking.model.AnalyticsScreen
import at.calnoren.mpanalytics.tracking.model.events.LocationPermissionEvent
import at.calnoren.mpanalytics.tracking.model.events.PermissionRequestEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class LocationPermissions: KoinComponent {
    val storage : AppPreferences by inject()
    private val repository : AnalyticsRepository by inject()

    companion object {
        // Either grant counts, so approximate location alone makes this true.
        fun hasLocationPermission(): Boolean {
            return ContextCompat.checkSelfPermission(
                MobilePocketApplication.appContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        MobilePocketApplication.appContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestBackgroundLocation(activity: BaseActivity) {
        // Background location is a separate permission only from API 29; below that nothing
        // happens and the stored mark stays as it is.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            val permissions = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

            if(ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {

                val screen = AnalyticsScreen.DIALOG
                val event = LocationPermissionEvent()

                repository.trackAnalytics(AnalyticsEvent2(event))

                AppDialogs.showAlert(
                    context =  activity,

                    title = activity.getString( StringResources.settings_info),
                    message = activity.getString( StringResources.permission_location_background_info),

                    positiveText = activity.getString( StringResources.bss_common_button_ok),
                    positiveClickListener = AnalyticsPermissionClickListener(this, event, activity, permissions),

                    negativeText = activity.getString( StringResources.common_button_cancel),
                    negativeClickListener = LocationPermissionClickListener(this, event, activity),

                    cancelable = true,

                    cancelListener = LocationPermissionCancelListener(this, event, activity)
                )
            } else {
                // Request code 2 keeps this apart from the foreground request, which uses 1.
                activity.requestPermissionsAndTrack(permissions, 2)
            }

            // Cleared whichever branch ran, so needsBackgroundPrompt stays false afterwards even
            // if the user cancels the alert.
            storage.setShouldAskExtraBackgroundPermission(false)
        }
    }

    fun requestLocation(activity: Activity) {
        val noBg = storage.isDeniedBackgroundLocationPermission()

        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Set only while no location is granted yet, so a later grant lets needsBackgroundPrompt
        // offer the background step.
        if (!hasLocationPermission()) {
            storage.setShouldAskExtraBackgroundPermission(true)
        }

        // The alert appears if background location was recorded as denied, or if the system wants
        // a rationale for both fine and coarse location; otherwise the permissions are requested
        // directly.
        if (noBg ||
            (ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION))
        ) {

            val screen = AnalyticsScreen.DIALOG
            val event = PermissionRequestEvent()

            repository.trackAnalytics(AnalyticsEvent2(event))

            AppDialogs.showAlert(
                context = activity,

                title = activity.getString( StringResources.settings_info),
                message = activity.getString(
                    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        StringResources.permission_location_general_info_android_10
                    } else StringResources.permission_location_general_info
                ),

                positiveText = activity.getString( StringResources.bss_common_button_ok),
                positiveClickListener = StoragePermissionClickListener(this, event, noBg, activity, permissions),

                negativeText = null,
                negativeClickListener = null,

                cancelable = false,

                cancelListener = null
            )
        } else {
            (activity as BaseActivity).requestPermissionsAndTrack(permissions, 1)
        }
    }

    fun getRepo() : AnalyticsRepository {
        return repository
    }

    /**
     * True only on API 29 or later when foreground location is granted, background is not, no
     * denial is stored and requestLocation set the ask mark. Example: after the user grants fine
     * location on API 30, this stays true until requestBackgroundLocation clears the mark.
     */
    fun needsBackgroundPrompt() : Boolean {
        return (android.os.Build.VERSION.SDK_INT >= 29) &&
            (android.os.Build.VERSION.SDK_INT >= 29) &&
            ContextCompat.checkSelfPermission(MobilePocketApplication.appContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED &&
            hasLocationPermission() &&
            !storage.isDeniedBackgroundLocationPermission() &&
            storage.isShouldAskExtraBackgroundPermission()
    }
}
