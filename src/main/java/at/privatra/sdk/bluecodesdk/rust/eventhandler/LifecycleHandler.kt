/*
 * Passes app foreground and background changes to the main web bridge. On foreground, it also
 * delivers pending deep links and merchant suggestions once the main web view is ready. A
 * collector launched at construction feeds each distinct foreground value into
 * onForegroundChanged. That method locks the wrapper on background before it looks up the main
 * bridge. Jobs started on foreground are kept in foregroundJobs and replaced on each new
 * foreground transition. The handle method records PinViewDidMount, which sets the same
 * pinViewDidMount flag that backgrounding sets.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.extensions.DeepLink
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * The [LifecycleHandler] observes the state of the application and propagates the information to
 * the main bridge of the [BridgeEventHandler].
 * @property appLifecycleObserver Provides whether the application is in the foreground.
 * @property viewStateRepository Used to initialize webView-visibility events.
 * @property settingsRepository Required to track deepLink-events.
 * @property mainCoroutineScope Used to wait for webView-visibility until the deep-link is executed.
 */
internal class LifecycleHandler(
    private val appLifecycleObserver: AppLifecycleObserver,
    private val viewStateRepository: ViewStateRepository,
    private val wrapper: BCWrapper,
    private val settingsRepository: SettingsRepository,
    private val mainCoroutineScope: CoroutineScope,
    private val userRepository: UserRepository,
    private val bridgeEventHandler: BridgeEventHandler
) : EventHandler {

    /**
     * Holds the collectors started by the latest foreground transition. They are cancelled and
     * cleared before new ones are added, so earlier collectors stop running.
     */
    private val foregroundJobs = mutableListOf<Job>()

    init {
        // Collection runs for as long as mainCoroutineScope lives. Because of
        // distinctUntilChanged, repeated equal values such as true, true produce only one call.
        mainCoroutineScope.launch {
            appLifecycleObserver.isForeground
                .distinctUntilChanged()
                .collect {
                    onForegroundChanged(isForeground = it)
                }
        }
    }

    private suspend fun onForegroundChanged(isForeground: Boolean) {
        if (!isForeground) {
            // Read before lock() so it reflects the state at backgrounding: a locked wrapper gives
            // true and an unlocked one gives false.
            viewStateRepository.pinViewDidMount = !wrapper.isUnlocked()
            wrapper.lock()
            // A biometrics activation still in progress when the app leaves the foreground is
            // abandoned: the flag is cleared and biometrics are switched off.
            if (userRepository.activateBiometricsOngoing) {
                userRepository.activateBiometricsOngoing = false
                userRepository.useBiometrics = false
            }
        }

        // Without a main bridge, the rest is skipped, but the locking above has already happened.
        val bridge = DependencyProvider.bridgeEventHandler.getMainBridgeOrNull() ?: return

        when(isForeground) {
            true -> {
                // The host config is sent before navigating to the pin view and announcing the
                // foreground.
                NativeJsBridge.setSdkHostConfig(bridge.bridge, wrapper.sdkHostConfig.toJson())
                NativeJsBridge.navigateToPinView(bridge.bridge)
                NativeJsBridge.applicationDidEnterForeground(bridge.bridge)
                foregroundJobs.forEach { it.cancel() }
                foregroundJobs.clear()
                // The collector acts on every true emission, not just the first, for as long as
                // the job is not cancelled.
                foregroundJobs += mainCoroutineScope.launch{
                    viewStateRepository.mainWebViewIsReadyAndVisible
                        .filter { it }
                        .collect {
                            DeepLink.from(settingsRepository.urlScheme).executeDeepLink()
                        }
                }

                foregroundJobs += mainCoroutineScope.launch {
                    viewStateRepository.mainWebViewIsReady
                        .filter { it }
                        .collect {
                            // A null scheme means nothing is pending. The scheme is cleared before
                            // it is sent, so later ready emissions find null and do not resend it.
                            settingsRepository.config.merchantSuggestionSchemeJSON?.let { scheme ->
                                settingsRepository.clearMerchantSuggestionScheme()
                                NativeJsBridge.setMerchantSuggestionDeepLink(bridge.bridge, scheme)
                            }
                        }
                }
                // execute the remote push notification deep-link whenever the webview is ready and visible
                foregroundJobs += mainCoroutineScope.launch {
                    viewStateRepository.mainWebViewIsReadyAndVisible
                        .filter { it }
                        .collect {
                            DeepLink.from(settingsRepository.config.remotePushNotification).executeDeepLink()
                        }
                }
            }

            false -> {
                // The bottom sheet is closed only when neither onboarding nor a mini app may be
                // resumed.
                if (!settingsRepository.allowResumeOnboarding && !settingsRepository.allowResumeMiniApp){
                    bridgeEventHandler.handleEvent(bridge, BridgeEvent.CloseBottomSheet)
                }
                NativeJsBridge.applicationWillEnterBackground(bridge.bridge)
                // Sends the lock state after the lock() call made at the start of this transition.
                NativeJsBridge.setSdkUnlocked(bridge.bridge, wrapper.isUnlocked())
            }
        }
    }

    /**
     * Returns true only for PinViewDidMount, which is marked as handled, and false for every other
     * event.
     */
    override suspend fun handle(mainBridge: NativeJsBridge, bridge: NativeJsBridge, event: BridgeEvent): Boolean = when(event) {
        is BridgeEvent.PinViewDidMount -> {
            viewStateRepository.pinViewDidMount = true
            true
        }

        else -> false
    }
}
