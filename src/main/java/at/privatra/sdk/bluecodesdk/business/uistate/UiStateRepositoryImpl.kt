/*
 * Holds the SDK's shared UI state as flows that views and the bridge read and write. Construction
 * starts two collectors. One runs on the given background scope and calls dispose each time the
 * lifecycle observer reports a false foreground value. The other runs on the main scope and
 * forwards each fullscreen value to the native JS bridge.
 */
package at.privatra.sdk.bluecodesdk.business.uistate

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.DisplayConfigDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import timber.log.Timber

internal class UiStateRepositoryImpl(
    appLifecycleObserver: AppLifecycleObserver,
    coroutineScope: CoroutineScope,
    mainCoroutineScope: CoroutineScope
) : UiStateRepository {
    override var uiAction: MutableSharedFlow<UiAction> = MutableSharedFlow()
    override val headerViewHeight = MutableStateFlow(0)
    override val cardViewHeight = MutableStateFlow(0)
    override val vasIsVisible = MutableStateFlow(false)
    override var vasMounted = MutableStateFlow(false)

    //conditions
    override val canPayVas: MutableSharedFlow<Boolean> = MutableSharedFlow()
    override val vasSDKLockedTrigger: MutableSharedFlow<Unit> = MutableSharedFlow()

    //triggers
    override val vasDeepLinkTrigger: MutableSharedFlow<String> = MutableSharedFlow()
    override val vasMerchantTrigger: MutableSharedFlow<String> = MutableSharedFlow()
    override val vasUpdateContractInfoTrigger: MutableSharedFlow<String> = MutableSharedFlow(replay = 1) // at least last event needs to be cached for new subscriber
    override val vasUpdateVasHostConfigTrigger: MutableSharedFlow<String> =
        MutableSharedFlow(replay = 1) // at least last event needs to be cached for new subscriber

    //Fullscreen
    override var isVasFullscreenEnabled = MutableStateFlow(false)
    override var isVasFullscreen = MutableStateFlow(false)
    override var setVasFullscreen: MutableSharedFlow<Boolean> = MutableSharedFlow()

    //drag vas
    override var vasDragHandlerHeight = MutableStateFlow(0)
    override val headerViewIsVisible = MutableStateFlow(false)
    override val footerViewIsVisible = MutableStateFlow(false)

    /**
     * dispose does not touch this value, so the display configuration survives a trip to the
     * background.
     */
    override val displayConfig: MutableStateFlow<DisplayConfigDto> = MutableStateFlow(DisplayConfigDto())

    init {
        coroutineScope.launch {
            appLifecycleObserver.isForeground.filter { !it }.collect {
                // Reset state when the app goes to the background
                dispose()
            }
        }

        mainCoroutineScope.launch {
            // As a StateFlow, this sends its current value to the bridge as soon as collection
            // starts. It skips repeated equal values, so setting false when it is already false
            // sends nothing.
            isVasFullscreen.collect { vasFullscreen ->
                try {
                    NativeJsBridge.setVasFullscreen(
                        DependencyProvider.bridgeEventHandler.mainBridge.bridge,
                        vasFullscreen
                    )
                } catch (e: Exception) {
                    Timber.e(e, "Failed to send vas fullscreen state to NativeJsBridge.")
                }
            }
        }
    }

    /**
     * Method to reset the state of the UI.
     * Also gets triggered when the app goes to the background.
     */
    override fun dispose() {
        // Setting isVasFullscreen to false here also reaches the bridge through the collector in
        // init. Triggers, uiAction, setVasFullscreen and their replayed values are not reset.
        headerViewHeight.value = 0
        cardViewHeight.value = 0
        vasIsVisible.value = false
        vasMounted.value = false
        isVasFullscreenEnabled.value = false
        isVasFullscreen.value = false
        vasDragHandlerHeight.value = 0
        headerViewIsVisible.value = false
        footerViewIsVisible.value = false
    }

}
