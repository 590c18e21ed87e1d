/*
 * Handles settings-related bridge events by reading and updating the wrapper and the user and
 * settings repositories, then sending the results as JSON through NativeJsBridge. Settings, custom
 * menu items and host config go to otherBridge, while authorization requests and the deep-link
 * acknowledgement go to the calling bridge. RequestSettings fills itemsById and
 * CustomSettingsItemClicked reads it, so a click only resolves against ids from the latest
 * settings request. Recognized events return true, even those with empty branches, and all others
 * return false.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.content.Context
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.presentation.extensions.openLocationSystemSettings
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.AuthorizeAction
import at.privatra.sdk.bluecodesdk.rust.dtos.AuthorizeActionDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomMenuSectionItemDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomSettingsProviderDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SystemSettingNavigationType
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.token.BCCardMenuItemType
import at.privatra.sdk.token.BCCardMenuSectionItem
import java.util.UUID

class SettingsHandler(
    val wrapper: BCWrapper,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepository,
    val context: Context,
) : EventHandler {
    /**
     * Maps generated UUID strings to custom menu items. It is cleared and rebuilt on every
     * RequestSettings, so ids handed out earlier stop resolving.
     */
    private val itemsById: MutableMap<String, BCCardMenuSectionItem> = mutableMapOf()
    override suspend fun handle(bridge: NativeJsBridge, otherBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        when (event) {
            is BridgeEvent.RequestSettings -> {
                // Uses the current activity when DependencyProvider yields one and falls back to
                // the constructor context otherwise; the chosen context is used only for the toDto
                // conversions.
                var toContext: Context = context
                DependencyProvider.activity?.get()?.let {
                    toContext = it
                }
                val settings = wrapper.loadSettings()
                val settingsDto = settings.toDto(toContext)
                NativeJsBridge.setSettings(otherBridge.bridge, settingsDto.toJson())
                val customItems = wrapper.customSettings
                val customSections =
                    run {
                        val acc = mutableListOf<CustomMenuSectionItemDto>()
                        // Clearing first drops stale ids before the new ones are assigned.
                        itemsById.clear()
                        for (element in customItems) {
                            // INFO items get a null id, so they never enter itemsById and clicks
                            // cannot target them. Every other type gets a fresh random UUID. For
                            // example, items [INFO, other] yield ids [null, uuid] and one map
                            // entry.
                            val id = if (element.itemType != BCCardMenuItemType.INFO) { UUID.randomUUID().toString() } else { null }
                            val customSection = CustomMenuSectionItemDto(id = id, data = element.toDto(toContext))
                            acc.add(customSection)
                            if (customSection.id != null) {
                                itemsById[customSection.id] = element
                            }
                        }
                        acc
                    }
                // When there are no custom items, setCustomSettings is not called at all.
                if (customSections.isNotEmpty()) {
                    NativeJsBridge.setCustomSettings(otherBridge.bridge, CustomSettingsProviderDto(customSections).toJson())
                }
            }
            is BridgeEvent.CustomSettingsItemClicked -> {
                // An unknown or stale id gives null, and a null action block is skipped, so
                // nothing runs in either case.
                val item = itemsById[event.payload.id]
                item?.customActionBlock?.invoke()
            }
            is BridgeEvent.RequestPinChange -> {
                // The PIN is not changed here; a CHANGE_PIN authorization is requested on the
                // calling bridge.
                NativeJsBridge.authorizeAction(bridge.bridge, AuthorizeActionDto(AuthorizeAction.CHANGE_PIN).toJson())
            }
            is BridgeEvent.ShouldEnableSound -> {
                // The flag is stored before the host config is read and pushed to otherBridge.
                userRepository.canPlaySound = event.payload
                NativeJsBridge.setSdkHostConfig(otherBridge.bridge, wrapper.sdkHostConfig.toJson())
            }
            is BridgeEvent.ShouldEnableVibration -> {
                userRepository.canVibrate = event.payload
                NativeJsBridge.setSdkHostConfig(otherBridge.bridge, wrapper.sdkHostConfig.toJson())
            }
            is BridgeEvent.ShouldEnableTouchId -> {
            }

            is BridgeEvent.ShouldEnableFaceId -> {}
            is BridgeEvent.ShouldEnableBiometrics -> {
                // toBooleanStrict accepts only exactly "true" or "false" and throws
                // IllegalArgumentException for any other payload.
                if (event.payload.toBooleanStrict()) {
                    val authorizeBiometricsAction = AuthorizeActionDto(AuthorizeAction.ENABLE_BIOMETRIC)
                    // Enabling takes two steps: the flag marks activation as ongoing, then
                    // ENABLE_BIOMETRIC authorization is requested; biometrics are not switched on
                    // here.
                    userRepository.activateBiometricsOngoing = true
                    NativeJsBridge.authorizeAction(bridge.bridge, authorizeBiometricsAction.toJson())
                } else {
                    // Disabling happens immediately: the wrapper deactivates, the user flag is
                    // cleared and the refreshed host config is sent to both bridges.
                    wrapper.deactivateBiometrics()
                    userRepository.useBiometrics = false
                    NativeJsBridge.setSdkHostConfig(otherBridge.bridge, wrapper.sdkHostConfig.toJson())
                    NativeJsBridge.setSdkHostConfig(bridge.bridge, wrapper.sdkHostConfig.toJson())
                }
            }
            is BridgeEvent.SetSettingsDeepLink -> {
                settingsRepository.settingsDeepLink = event.payload
                NativeJsBridge.didSetSettingsDeepLink(bridge.bridge)
            }
            is BridgeEvent.OpenSystemSettings -> {
                // Only LOCATION opens anything, using the constructor context rather than the
                // activity; other types are ignored but still count as handled.
                when (event.payload.value) {
                    SystemSettingNavigationType.LOCATION -> {
                        context.openLocationSystemSettings()
                    }
                    else -> {}
                }
            }
            else -> {
                return false
            }
        }
        return true
    }
}
