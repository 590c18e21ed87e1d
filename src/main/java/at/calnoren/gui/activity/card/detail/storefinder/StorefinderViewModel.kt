/*
 * Backs a retailer store-finder screen by deciding whether to fetch stores with or without the
 * device location, loading them through the card repository and turning them into list items for
 * binding. checkLocation is the entry point: depending on location services, provider state,
 * granted permission and whether prompting is allowed, it loads at once, shows a dialog, or
 * publishes a permission request whose callbacks loop back into onLocationResult or checkLocation.
 * Dialogs, navigation and permission requests leave through RequestRelay fields, while loading,
 * emptiness and hint state are exposed as LiveData. The last fetched list is kept in stores, so a
 * denial can redraw it without a new fetch.
 */
package at.calnoren.gui.activity.card.detail.storefinder

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import at.calnoren.common.StringResources
import at.calnoren.data.repo.AnalyticsRepository
import at.calnoren.data.repo.CardInsuranceRepository
import at.calnoren.gui.activity.base.BaseViewModel
import at.calnoren.mpccore.repo.models.MPCRetailerStore
import at.calnoren.mpanalytics.events.storefinder.StoreFinderSource
import at.calnoren.mpanalytics.tracking.interaction.AnalyticsEvent2
import at.calnoren.mpanalytics.tracking.interaction.dialog.LocationPromptEvent
import at.calnoren.mpanalytics.tracking.interaction.dialog.NoPermissionEvent
import at.calnoren.presentation.RequestRelay
import at.calnoren.presentation.message.DialogRequest
import at.calnoren.presentation.message.InfoMessageContent
import at.calnoren.presentation.message.Message2
import at.calnoren.presentation.message.MessageContent
import at.calnoren.presentation.navigation.AppSettingsRequest
import at.calnoren.presentation.navigation.NavigationRequest2
import at.calnoren.presentation.navigation.RetailerStoreRequest
import at.calnoren.presentation.permission.PermissionRequest2
import at.calnoren.utils.databinding.ClassAwareDiffCallback
import at.calnoren.utils.databinding.ComparableViewModel
import at.calnoren.utils.location.getCombinedLocationOnce
import at.calnoren.utils.location.LocationService2

import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@StabilityInferred(parameters = 0)
class StoreFinderViewModel(
    private val application: Application,
    private val cardRepository: CardInsuranceRepository,
    private val locationService: LocationService2,
    val analyticsRepository: AnalyticsRepository,
    private val retailerId: String
) : BaseViewModel() {

    val messages = RequestRelay<MessageContent>()
    val navigation = RequestRelay<NavigationRequest2>()
    val permissionRequests = RequestRelay<PermissionRequest2>()

    /**
     * Replaced only after a fetch succeeds, so onLocationResult(false) can redraw the last good
     * list.
     */
    var stores: List<MPCRetailerStore> = listOf()
        private set
    /**
     * Last known fix, kept across loads; loadStores falls back to it when a new fix times out.
     */
    private var location: Location? = null

    /**
     * With the default of no replay, a signal emitted while nothing collects locationPromptEvents
     * is dropped.
     */
    private val locationPromptSignal = MutableSharedFlow<Any>()
    val locationPromptEvents: SharedFlow<Any> = locationPromptSignal

    val storeItems = DiffObservableList<Any>(ClassAwareDiffCallback())
    val isLoading = MutableLiveData(false)
    val isEmpty = MutableLiveData(false)

    // the names the store finder binding reads
    @JvmField val items = storeItems
    @JvmField val refreshing = isLoading
    @JvmField val empty = isEmpty
    val showCount = MutableLiveData(false)
    val showLocationHint = MutableLiveData(false)
    /**
     * Starts visible; onLocationResult sets it to the inverse of the permission result.
     */
    val showRefresh = MutableLiveData(true)
    val error = MutableLiveData<Throwable>()

    // the names the store finder's cancel callback (SwitchFunction0) reads
    val analytics: AnalyticsRepository get() = analyticsRepository
    val trackingSource = StoreFinderSource.DEFAULT.key
    val showing = MutableLiveData(true)
    fun setShowing(showing: Boolean) { this.showing.value = showing }

    /**
     * Shown when permission is granted but neither the GPS nor the network provider is enabled.
     */
    private val locationProviderDialog: DialogRequest = DialogRequest(
        title = application.getString(StringResources.bss_common_error),
        message = application.getString(StringResources.common_alert_gps_error_msg),
        positiveButton = Message2(
            application.getString(StringResources.common_button_settings),
            {
                // emit is a suspending call, so the click handler launches it in viewModelScope,
                // which is cancelled together with the view model.
                viewModelScope.launch { locationPromptSignal.emit(Any()) }
            }),
        negativeButton = Message2(
            application.getString(StringResources.common_button_cancel)
        )

    )

    /**
     * Explains why location is needed, with the app name formatted into the message; cancelling
     * redraws the cached stores through onLocationResult(false).
     */
    private val locationPromptDialog: DialogRequest = DialogRequest(
        title = application.getString(StringResources.settings_info),
        message = String.format(
            application.getString(StringResources.permission_location_info),
            application.getString(StringResources.app_name)
        ),
        positiveButton = Message2(
            application.getString(StringResources.bss_common_button_ok),
            {
                // Clearing the cached fix means that if the next fix times out, the user sees the
                // location-unavailable message instead of results for an old position.
                location = null
                // Rerunning with allowPrompt true and fromUser false loads at once when permission
                // is already granted, and otherwise sends settingsPermissionRequest instead of
                // showing this dialog again.
                checkLocation(fromUser = false, allowPrompt = true)
            }
        ),
        negativeButton = Message2(
            application.getString(StringResources.common_button_cancel),
            { onLocationResult(false) }
        ),
        // called when the dialog is dismissed without a button
        callback = {
            analyticsRepository.trackAnalytics(AnalyticsEvent2(locationPromptEvent))
        }
    )

    /**
     * Example: withLocation true and a fix arriving within 10 s sends its coordinates to the
     * repository; on timeout the previous fix is reused, and if none exists an info message is
     * shown and null coordinates are sent. Any exception goes to error, leaving stores untouched.
     */
    fun loadStores(withLocation: Boolean) {
        viewModelScope.launch {
            try {
                isLoading.value = true
                if (withLocation) {
                    // 10 seconds becomes 10000 ms for the timeout.
                    location = withTimeoutOrNull(TimeUnit.SECONDS.toMillis(10), { getCombinedLocationOnce(locationService) }) ?: location
                }
                if (withLocation && location == null) {
                    messages.publish(InfoMessageContent(application.getString(StringResources.common_location_unavailable)))
                }

                // Coordinates are narrowed from Double to Float for the repository call.
                val freshStores = cardRepository
                    .updateCardLocation(retailerId, location?.latitude?.toFloat(), location?.longitude?.toFloat())
                stores = freshStores
                setStores(freshStores, fromError = false)
            } catch (e: Exception) {
                error.value = e
            } finally {
                // Runs on success and failure alike, so the refresh indicator never stays on.
                isLoading.value = false
            }
        }
    }

    /**
     * A grant only hides the hint and does not load; a denial redraws the cached list, and
     * setStores recomputes the hint.
     */
    fun onLocationResult(granted: Boolean) {
        when {
            granted -> showLocationHint.value = false
            else -> setStores(stores, fromError = false)
        }
        showRefresh.value = !granted
    }

    /**
     * If location is switched off entirely, stores load without it. With allowPrompt, a granted
     * permission loads with location only when a provider is enabled, a user action shows the
     * explanation dialog, and anything else sends settingsPermissionRequest. Without allowPrompt,
     * permission plus provider loads with location, missing permission shows the dialog or sends
     * locationPermissionRequest, and permission without a provider shows the provider dialog.
     */
    fun checkLocation(fromUser: Boolean, allowPrompt: Boolean) {
        if (locationService.isLocationEnabled()) {
            val locationRequested = locationService.locationManager.let {
                it.isProviderEnabled(LocationManager.GPS_PROVIDER) || it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            }
            // Either fine or coarse permission counts as granted.
            val permissionGranted =
                ContextCompat.checkSelfPermission(application, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(application, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

            if (allowPrompt) {
                when {
                    permissionGranted -> loadStores(locationRequested)
                    fromUser -> {
                        analyticsRepository.trackAnalytics(AnalyticsEvent2(locationPromptEvent))
                        messages.publish(locationPromptDialog)
                    }
                    else -> permissionRequests.publish(settingsPermissionRequest)
                }
            } else {
                when {
                    permissionGranted && locationRequested -> loadStores(true)
                    !permissionGranted -> {
                        when {
                            fromUser -> {
                                analyticsRepository.trackAnalytics(AnalyticsEvent2(locationPromptEvent))
                                messages.publish(locationPromptDialog)
                            }

                            else -> permissionRequests.publish(locationPermissionRequest)
                        }
                    }
                    else -> messages.publish(locationProviderDialog)
                }
            }
        } else {
            loadStores(false)
        }
    }

    /**
     * Example: three stores with location on give showCount and showLocationHint true; one store
     * gives both false; fromError true shows the count whatever the size and hides the hint. An
     * empty list sets isEmpty.
     */
    fun setStores(newStores: List<MPCRetailerStore>, fromError: Boolean) {
        val viewModels = newStores.map {
            // Each item gets openStore as its click handler, so a selection leaves through the
            // navigation relay.
            StoreListItem(application, it, ::openStore)
        }

        isEmpty.value = viewModels.isEmpty()
        storeItems.update(viewModels)
        showCount.value = fromError || newStores.size > 1
        showLocationHint.value = locationService.isLocationEnabled() && !fromError && newStores.size > 1
    }

    private fun openStore(store: MPCRetailerStore) {
        navigation.publish(RetailerStoreRequest(store))
    }

    /**
     * Public so a deferred action elsewhere can publish it; its positive button sends the user to
     * the app settings.
     */
    val noPermissionDialog: DialogRequest = DialogRequest(
        title = application.getString(StringResources.settings_info),
        message = application.getString(StringResources.alert_no_location_permission_msg),
        positiveButton = Message2(
            application.getString(StringResources.permissions_app_settings),
            { navigation.publish(AppSettingsRequest) }
        ),
        negativeButton = Message2(
            application.getString(StringResources.common_button_cancel)
        ),
        // called when the dialog is dismissed without a button
        callback = {
            analyticsRepository.trackAnalytics(AnalyticsEvent2(noPermissionEvent))
        }
    )
    /**
     * Declared below noPermissionDialog because it reads that dialog's cancelable flag, and Kotlin
     * runs property initializers top to bottom; placed above, the dialog would not yet be set.
     */
    val noPermissionEvent: NoPermissionEvent = NoPermissionEvent(noPermissionDialog.cancelable)
    private val locationPromptEvent: LocationPromptEvent = LocationPromptEvent(locationPromptDialog.cancelable)

    /**
     * Its result goes to onLocationResult; a permanent denial logs the event and shows
     * noPermissionDialog instead.
     */
    val locationPermissionRequest = PermissionRequest2(
        requestCode = REQUEST_CODE_LOCATION_PERMISSION,
        onResult = ::onLocationResult,
        onPermanentDenied = {
            analyticsRepository.trackAnalytics(AnalyticsEvent2(noPermissionEvent))
            messages.publish(noPermissionDialog)
        },
        permissions = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION),
    )

    val settingsPermissionRequest = PermissionRequest2(
        requestCode = REQUEST_CODE_LOCATION_PERMISSION_SETTINGS,
        onResult = { checkLocation(fromUser = false, allowPrompt = false) },
        permissions = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    )

    private companion object {
        // Different codes keep the results of the two location requests apart.
        const val REQUEST_CODE_LOCATION_PERMISSION = 4433
        const val REQUEST_CODE_LOCATION_PERMISSION_SETTINGS = 4434
    }
}
