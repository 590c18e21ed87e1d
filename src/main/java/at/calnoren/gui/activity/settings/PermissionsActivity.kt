/*
 * Shows a settings screen that lists the status of the camera, location and notification
 * permissions, with a switch for location-based notifications. onCreate inflates the layout and
 * fills in the fixed description text. It also decides whether the location line and the
 * location-based row are shown, based on Play Services availability and a geofencing flag it reads
 * synchronously from the configuration repository. onResume rebuilds the three status lines and
 * then calls updatePermissionState, which enables the switch and keeps Pushwoosh registration in
 * step with PushwooshUtils.isLocationReady. Clicks and toggles are handled by
 * PermissionsClickListener and LocationNotificationListener, and each receives this activity.
 */
package at.calnoren.gui.activity.settings

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import at.calnoren.application.MobilePocketApplication
import at.calnoren.common.StringResources
import at.calnoren.data.storage.AppPreferences
import at.calnoren.fcm.NotificationHelper
import at.calnoren.gui.activity.base.BaseActivity
import at.calnoren.mobilepocket.databinding.PermissionsBinding
import at.calnoren.mpanalytics.ScreenName
import at.calnoren.mpccore.error.MPCError
import at.calnoren.mpccore.error.MPCException
import at.calnoren.mpccore.repo.configurations.ConfigurationProvider
import at.calnoren.mpccore.repo.di.RepoKoinComponent
import at.calnoren.pushwoosh.PushwooshUtils
import at.calnoren.utils.databinding.BindingAdapters
import co.touchlab.kermit.Logger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.pushwoosh.Pushwoosh
import com.pushwoosh.location.PushwooshLocation
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

class PermissionsActivity: BaseActivity() {

  private lateinit var binding: PermissionsBinding
  /**
   * Written by updatePermissionState; it is true only when notifications can be shown, fine or
   * coarse location is granted and Play Services report SUCCESS.
   */
  @JvmField var allPermissionsGranted = false
  @JvmField val storageLazy = inject<AppPreferences>()
  /**
   * Delegates to the Koin lazy in storageLazy, so AppPreferences is resolved on first access and
   * not when the activity is constructed.
   */
  private val storageLazy3: AppPreferences by storageLazy

  private val bullet = "\u2022"

  /**
   * Builds a status line from the bullet, the described permission and the accepted or declined
   * word; for example, true for the camera gives "• <camera text>: <accepted text>".
   */
  fun buildPermissionLine(@StringRes stringRes: Int, permissionResult: Boolean): String {
    val text = if (permissionResult) {
      getString(StringResources.permissions_accepted)
    } else {
      getString(StringResources.permissions_declined)
    }

    val description = getString(stringRes)

    return "$bullet $description: $text"
  }

  override fun onResume() {
    super.onResume()

    mainRepo.trackScreen(ScreenName.PermissionsScreen.instance)

    // The lines are rebuilt on every resume so that a change made in system settings shows when
    // the user returns; notifications go to thirdLabel, location to secondLabel and camera to
    // firstLabel.
    var text = buildPermissionLine(StringResources.common_notifications,
      NotificationHelper.canShowNotifications(this))

    binding.thirdLabel.text = text

    // Either fine or coarse location permission is enough for location to count as accepted.
    text = buildPermissionLine(StringResources.common_location,
      ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    ||  ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)

    binding.secondLabel.text = text

    text = buildPermissionLine(StringResources.common_camera,
      ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)

    binding.firstLabel.text = text

    // This relies on binding having been set in onCreate, which runs before onResume.
    updatePermissionState()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = PermissionsBinding.inflate(layoutInflater).also { it: PermissionsBinding ->
      setContentView(it.root)
      setupToolbar(
        this, it.toolbarInclude.toolbar, resources.getString(StringResources.permissions_title), true
      )

      BindingAdapters.setOnSingleClick(PermissionsClickListener(this), it.actionButton)

      val notificationText = getString(StringResources.common_notifications)
      val locationText = getString(StringResources.common_location_background)

      val joinedText =
        "$bullet $notificationText \n$bullet $locationText"

      it.valueView.text =
        getString(StringResources.permissions_locationbased_notifications_description, joinedText)

      it.secondLabel.visibility =
        if (GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(MobilePocketApplication.instance) == ConnectionResult.SUCCESS) {
          View.VISIBLE
        } else {
          View.GONE
        }

      // This blocks the main thread until the geofenceEnabled flow emits its first value; if the
      // flow completes empty, the result is null and the location-based row is hidden. A
      // repository failure is logged and rethrown as MPCException, so onCreate fails.
      val geofenceEnabled = runBlocking{
        val value: ConfigurationProvider = try {
          RepoKoinComponent.configurationsRepo.value
        } catch (e: Exception) {
          Logger.e("ConfigurationsRepo could not be initialized", e)
          throw MPCException(MPCError.NotInitialized(e))
        }
        value.geofenceEnabled.firstOrNull()
      }

      // The location based container is only shown when geofencing is enabled and Play Services are available
      if (geofenceEnabled == true &&
        GoogleApiAvailability.getInstance()
          .isGooglePlayServicesAvailable(MobilePocketApplication.instance) == ConnectionResult.SUCCESS) {
        it.labelRow.visibility = View.VISIBLE
      } else {
        it.labelRow.visibility = View.GONE
      }
      // The stored preference is only the starting value, because each onResume overwrites it from
      // isLocationReady; the listener is attached afterwards, so this assignment does not reach
      // it.
      it.toggleSwitch.isChecked = storageLazy3.isLocationBasedNotificationsEnabled()
      it.toggleSwitch.setOnCheckedChangeListener(LocationNotificationListener(this))

      // switchRow is always hidden and the notification status line is always shown.
      it.switchRow.visibility = View.GONE
      it.thirdLabel.visibility = View.VISIBLE
    }
  }

  fun updatePermissionState(): Boolean {

    val canShowNotifications = NotificationHelper.canShowNotifications(this)

    val locationPermissionGranted = ContextCompat.checkSelfPermission(this,
      android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
      || ContextCompat.checkSelfPermission(this,
      android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    val gmsStatus = GoogleApiAvailability.getInstance()
      .isGooglePlayServicesAvailable(MobilePocketApplication.instance)

    allPermissionsGranted =
      (canShowNotifications && locationPermissionGranted && gmsStatus == ConnectionResult.SUCCESS)

    // Enabling the switch and checking it are independent: it can be shown checked but disabled
    // when one of the three conditions fails.
    binding.toggleSwitch.isEnabled = allPermissionsGranted

    val isLocationReady = PushwooshUtils.isLocationReady()

    binding.toggleSwitch.setCheckedSilently(isLocationReady)

    // This runs on every resume: when location is ready, Pushwoosh is registered again; otherwise
    // push is unregistered and location tracking is stopped. onResume ignores the returned
    // readiness.
    if(isLocationReady) {
      PushwooshUtils.registerPushwoosh()
    } else {
      Pushwoosh.getInstance().unregisterForPushNotifications()
      PushwooshLocation.stopLocationTracking()
    }

    return isLocationReady
  }

}
