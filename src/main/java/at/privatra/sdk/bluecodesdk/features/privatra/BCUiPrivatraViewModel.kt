/*
 * Wires up permission handling for the privatra screen. initPermissionService installs a location
 * provider and connects the shared permissionRequests object to the permission service and to UI
 * actions. initialize optionally installs a settings provider built from card menu items. Both
 * methods replace providers held in the shared ProviderRepository.
 */
package at.privatra.sdk.bluecodesdk.features.privatra

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.provider.BCUiSettingsProviderImpl
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.ViewRequestImpl
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionRequest
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionService
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiLocationProviderImpl
import at.privatra.sdk.token.BCCardMenuSectionItem
import at.privatra.sdk.token.BCTokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BCUiPrivatraViewModel(
    private val context: Application,
    private val tokenManager: BCTokenManager,
    private val coroutineScope: CoroutineScope,
    private val uiStateRepository: UiStateRepository,
    private val providerRepository: ProviderRepository,
    viewStateRepository: ViewStateRepository,
) : ViewModel() {

    /**
     * One request object is shared by the location provider and the UI-action collector, and the
     * permission service subscribes to it. Requests from either source therefore go through the
     * same place.
     */
    val permissionRequests = ViewRequestImpl<PermissionRequest>()

    fun initPermissionService(
        permissionService: PermissionService,
    ) {
        providerRepository.locationProvider = BCUiLocationProviderImpl(
            context,
            permissionRequests,
            coroutineScope,
            permissionService,
        )

        // Both coroutines run in viewModelScope and stop when the ViewModel is cleared. Each call
        // to this method launches another pair of them. The location provider receives the
        // injected coroutineScope, not viewModelScope.
        viewModelScope.launch {
            permissionService.subscribePermissionRequest(permissionRequests)
        }

        viewModelScope.launch {
            uiStateRepository.uiAction.collect {
                when (it) {
                    is UiAction.OnPermissionRequest -> {
                        permissionRequests.raise(it.request)
                    }

                    else -> {
                        // pass
                    }
                }
            }
        }
    }

    /**
     * A null list leaves any existing settings provider in place.
     */
    fun initialize(cardMenuSectionItems: List<BCCardMenuSectionItem>? = null) {
        cardMenuSectionItems?.let {
            providerRepository.settingsProvider = BCUiSettingsProviderImpl(it)
        }
    }
}
