/*
 * Routes events from the native bridge to a fixed, ordered chain of event handlers and manages
 * which web view bridge counts as the main one. The caller first calls initWithMainBridge to bind
 * a bridge and initialise every handler, then feeds events through handleEvent, and finally calls
 * dispose to tear the handlers down. A shared counter of active bridges decides whether
 * getMainBridgeOrNull, and therefore sendEvent, can reach the main page. The readiness flag in the
 * view state repository is cleared on init and set again once the page reports its event
 * subscriptions.
 */
package at.privatra.sdk.bluecodesdk.rust

import android.content.Context
import at.privatra.sdk.bluecodesdk.business.notification.NotificationRepository
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.token.WebRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.presentation.viewservices.device.DeviceService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.presentation.viewservices.notification.NotificationService
import at.privatra.sdk.bluecodesdk.rust.eventhandler.AmountHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.AuthorizationHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.BottomSheetHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.CardsHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.CountryEventHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.DMSHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.DatabaseHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.EnterPinHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.ErrorEventHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.EstablishedWebViewEventSubscriptionsHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.EventHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.HapticFeedbackHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.InAppNotificationHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LayoutHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LegalHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LifecycleHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LocalPushNotificationHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LocationHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.LogHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.MerchantSuggestionHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.MerchantTokenHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.NetworkHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.NfcHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.OpenExternalBrowserHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.PaymentEventHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.PermissionHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.QrCodeHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.RequestLockSdkHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.RequestTutorialDataHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.RequireNewPrivatraHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.ResetHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.ReusableMerchantTokenHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.SdkSessionHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.SettingsHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.SetupPinHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.TelemetryHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.TrackingHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.TranslationHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.VasWebViewHandler
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.EnterPinUseCase
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase
import at.privatra.sdk.bluecodesdk.business.token.PostMessageEvent
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/**
 * Most constructor parameters are only passed on to the handler instances built during
 * construction; only the view state repository is kept as a property.
 */
class BridgeEventHandler(
    bcWrapper: BCWrapper,
    userRepository: UserRepository,
    settingsRepository: SettingsRepository,
    rendererRepository: RendererRepository,
    uiStateRepository: UiStateRepository,
    providerRepository: ProviderRepository,
    notificationService: NotificationService,
    notificationRepository: NotificationRepository,
    viewStateRepository: ViewStateRepository,
    appNetworkObserver: AppNetworkObserver,
    appLifecycleObserver: AppLifecycleObserver,
    coroutineScope: CoroutineScope,
    mainCoroutineScope: CoroutineScope,
    context: Context,
    setupPinUseCase: SetupPinUseCase,
    enterPinUseCase: EnterPinUseCase,
    deviceService: DeviceService,
    webRepository: WebRepository,
) {
    /**
     * Kept as a property because initWithMainBridge and handleEvent both write its readiness flag
     * after construction.
     */
    private val viewStateRepository: ViewStateRepository = viewStateRepository

    /**
     * Incremented by initWithMainBridge and decremented by dispose. For example, one init and one
     * dispose leave 0, so getMainBridgeOrNull returns null even though mainBridge is still
     * assigned. Two inits and one dispose leave 1, so the bridge is still returned.
     */
    private val activeBridgeCount = AtomicInteger(0)

    /**
     * Order matters: handleEvent stops at the first handler that returns true, so an earlier
     * handler takes precedence over a later one for the same event. RequestTutorialDataHandler and
     * LifecycleHandler receive this instance itself.
     */
    private val eventHandlers: List<EventHandler> =
        listOf(
            EstablishedWebViewEventSubscriptionsHandler(
                bcWrapper,
                settingsRepository,
                providerRepository,
                appNetworkObserver,
                rendererRepository,
                context,
            ),
            SetupPinHandler(setupPinUseCase),
            EnterPinHandler(bcWrapper, userRepository, enterPinUseCase),
            VasWebViewHandler(uiStateRepository, webRepository),
            LayoutHandler(uiStateRepository),
            ErrorEventHandler(),
            RequestTutorialDataHandler(bcWrapper, settingsRepository, this),
            SettingsHandler(bcWrapper, userRepository, settingsRepository, context),
            CardsHandler(bcWrapper, settingsRepository, uiStateRepository),
            BottomSheetHandler(uiStateRepository, coroutineScope, settingsRepository),
            QrCodeHandler(bcWrapper),
            PaymentEventHandler(bcWrapper, uiStateRepository),
            LegalHandler(bcWrapper, settingsRepository, mainCoroutineScope),
            MerchantTokenHandler(bcWrapper),
            AuthorizationHandler(bcWrapper, userRepository),
            ResetHandler(bcWrapper),
            RequestLockSdkHandler(bcWrapper, uiStateRepository),
            LocalPushNotificationHandler(notificationService, context),
            TrackingHandler(notificationRepository),
            PermissionHandler(
                bcWrapper,
                uiStateRepository,
                userRepository,
                context,
            ),
            TranslationHandler(providerRepository, settingsRepository),
            OpenExternalBrowserHandler(context),
            LifecycleHandler(
                appLifecycleObserver,
                viewStateRepository,
                bcWrapper,
                settingsRepository,
                mainCoroutineScope,
                userRepository,
                this,
            ),
            NetworkHandler(appNetworkObserver, mainCoroutineScope),
            RequireNewPrivatraHandler(bcWrapper, uiStateRepository),
            DMSHandler(bcWrapper),
            ReusableMerchantTokenHandler(bcWrapper),
            LocationHandler(providerRepository, mainCoroutineScope),
            TelemetryHandler(bcWrapper),
            MerchantSuggestionHandler(context, bcWrapper),
            DatabaseHandler(),
            LogHandler(),
            NfcHandler(bcWrapper, providerRepository),
            HapticFeedbackHandler(deviceService),
            CountryEventHandler(bcWrapper, settingsRepository),
            InAppNotificationHandler(bcWrapper),
            SdkSessionHandler(bcWrapper),
            AmountHandler(bcWrapper),
        )

    /**
     * Reading this before initWithMainBridge throws UninitializedPropertyAccessException.
     * handleEvent reads it directly, so events must not arrive before init; getMainBridgeOrNull
     * guards the read with isInitialized.
     */
    lateinit var mainBridge: NativeJsBridge

    fun initWithMainBridge(bridge: NativeJsBridge) {
        // The flag is cleared so the new page counts as not ready until it sends
        // EstablishedEventSubscriptions, which handleEvent turns back into true.
        viewStateRepository.mainWebViewIsReady.value = false
        this.mainBridge = bridge
        // The count is raised before the handlers are initialised, so getMainBridgeOrNull already
        // returns the bridge while handler init runs.
        this.activeBridgeCount.incrementAndGet()

        // Each handler receives the same bridge, in list order.
        for (handler in eventHandlers) {
            handler.init(bridge)
        }
    }

    /**
     * Every handler is disposed, but mainBridge keeps its reference; only the lowered count stops
     * getMainBridgeOrNull from returning it.
     */
    fun dispose() {
        for (handler in eventHandlers) {
            handler.dispose()
        }
        // After more dispose calls than inits, the count goes negative, and getMainBridgeOrNull
        // keeps returning null until enough inits bring it back above zero.
        this.activeBridgeCount.decrementAndGet()
    }

    /**
     * Both checks are needed: isInitialized avoids the lateinit exception before the first init,
     * and the count hides a bridge that has since been disposed.
     */
    fun getMainBridgeOrNull(): NativeJsBridge? =
        if (::mainBridge.isInitialized && activeBridgeCount.get() > 0) mainBridge else null

    /**
     * Posts a message straight to the main web page, as if the native core had sent it; dropped
     * while there is no main bridge.
     */
    fun sendEvent(event: PostMessageEvent) {
        // The event is serialised with toJson only when a main bridge is available; otherwise the
        // safe call skips both the serialisation and the send.
        getMainBridgeOrNull()?.send_webview_event(event.toJson())
    }

    /**
     * Passes the event to the handlers in order until one of them handles it
     */
    suspend fun handleEvent(
        webViewToExecuteJsOn: NativeJsBridge,
        event: BridgeEvent,
    ) {
        // The flag is set before dispatch and whichever bridge delivered the event, so handlers
        // processing this event already see the page as ready.
        if (event is BridgeEvent.EstablishedEventSubscriptions) {
            viewStateRepository.mainWebViewIsReady.value = true
        }

        // Only the event's class name is logged here; the full event appears in the log only when
        // no handler accepts it.
        Timber.d("Received Event ${event::class.java.name}")
        // any short-circuits, so later handlers never see an event once one returns true. Because
        // any is inline, the suspending handle calls run in this coroutine one after another.
        val handled =
            eventHandlers.any {
                // Each handler gets both the main bridge and the bridge the event came from, so a
                // reply can target the originating web view while other work goes to the main
                // page.
                it.handle(
                    mainBridge = mainBridge,
                    bridge = webViewToExecuteJsOn,
                    event = event,
                )
            }

        // An unhandled event is only logged as an error; nothing is thrown and the caller cannot
        // tell it was dropped.
        if (!handled) Timber.e("Received event cannot be handled: $event")
    }
}
