/*
 * Responds to the event that a web view bridge has finished subscribing to events by pushing the
 * SDK's native state into that bridge. It sends the layout and loading providers, custom texts,
 * unlock state, host config, merchant suggestion settings and network type, and then marks the
 * bridge initialised. The database connection and welcome config go out only when the raising
 * bridge is the main bridge. The custom layout provider is always sent to the main bridge,
 * whatever bridge raised the event. Renderer state is restored only for MAIN resources, and the
 * settings deep link is delivered only for SETTINGS resources.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.content.Context
import at.privatra.sdk.bluecodesdk.business.extensions.CustomTheme
import at.privatra.sdk.bluecodesdk.business.extensions.DarkMode
import at.privatra.sdk.bluecodesdk.business.extensions.DeepLink
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomLayoutProviderDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomLoadingProviderDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.encodeImageAtUrlToBase64
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import kotlinx.coroutines.runBlocking

internal class EstablishedWebViewEventSubscriptionsHandler(
    private val wrapper: BCWrapper,
    private val settingsRepository: SettingsRepository,
    private val providerRepository: ProviderRepository,
    private val appNetworkObserver: AppNetworkObserver,
    private val rendererRepository: RendererRepository,
    private val context: Context,
) : EventHandler {

    override suspend fun handle(mainBridge: NativeJsBridge, bridge: NativeJsBridge, event: BridgeEvent): Boolean {
        // Any other event type returns false and is left unhandled, with no calls made on either
        // bridge.
        if (event !is BridgeEvent.EstablishedEventSubscriptions) return false

        // Database connection and welcome config are only set up when the event comes from the main bridge
        val isSameBridge = mainBridge == bridge

        if (isSameBridge) {
            // The database file path comes from Context.getDatabasePath, so it sits in the app's
            // own database directory.
            NativeJsBridge.requestDatabaseConnection(
                mainBridge.bridge,
                context.getDatabasePath("privatra-sdk.sqlite").path
            )
        }

        DarkMode.INSTANCE.execute()

        // This goes to mainBridge even when another bridge raised the event. With no layout
        // provider set, hasHeader and hasFooter are both false.
        NativeJsBridge.setCustomLayoutProvider(
            mainBridge.bridge,
            CustomLayoutProviderDto(
                hasHeader = providerRepository.customLayoutProvider?.customHeader != null,
                hasFooter = providerRepository.customLayoutProvider?.customFooter != null
            ).toJson()
        )

        NativeJsBridge.setCustomLoadingProvider(
            bridge.bridge,
            CustomLoadingProviderDto(
                loaderImage = runBlocking {
                    // The loading image URL is null when no loadingViewProvider is registered, and
                    // it is passed on unchanged.
                    context.encodeImageAtUrlToBase64(providerRepository.loadingViewProvider?.loadingImageUrl)
                }

            ).toJson()
        )

        settingsRepository.config.customTextJSON?.let { textJson ->
            NativeJsBridge.setCustomTextProvider(
                bridge.bridge,
                textJson
            )
        }

        // Extended texts need both the wrapper flag and a non-null JSON value; if either is
        // missing, nothing is sent.
        if(wrapper.isExtendedTextProviderEnabled()) {
            settingsRepository.config.extendedCustomTextJSON?.let { extendedTextJson ->
                NativeJsBridge.setExtendedCustomTextProvider(
                    bridge.bridge,
                    extendedTextJson
                )
            }
        }

        NativeJsBridge.setSdkUnlocked(
            bridge.bridge,
            wrapper.isUnlocked()
        )

        NativeJsBridge.setSdkHostConfig(
            bridge.bridge,
            wrapper.sdkHostConfig.toJson()
        )

        if (isSameBridge) {
            NativeJsBridge.setWelcomeConfig(
                bridge.bridge,
                wrapper.welcomeConfig.toJson()
            )
        }

        DeepLink.from(settingsRepository.urlScheme).executeDeepLink()
        // The JSON is captured by let before clearMerchantSuggestionScheme runs, so clearing the
        // repository does not change the value sent here.
        settingsRepository.config.merchantSuggestionSchemeJSON?.let { json ->
            settingsRepository.clearMerchantSuggestionScheme()
            NativeJsBridge.setMerchantSuggestionDeepLink(
                bridge.bridge,
                json
            )
        }
        settingsRepository.config.merchantSuggestionThemeJSON?.let { json ->
            NativeJsBridge.setCustomMerchantSuggestionTheme(
                bridge.bridge,
                json
            )
        }
        settingsRepository.config.customMerchantSuggestionsJSON?.let { json ->
            NativeJsBridge.setCustomMerchantSuggestions(
                bridge.bridge,
                json
            )
        }
        DeepLink.from(settingsRepository.config.remotePushNotification).executeDeepLink()
        NativeJsBridge.setNetworkConnectivityType(
            bridge.bridge,
            appNetworkObserver.getNetworkConnectedDto()
        )

        // This comes after every configuration call above, so the bridge is flagged initialised
        // only once its settings have been pushed.
        NativeJsBridge.setInitialised(bridge.bridge, true)

        if (event.resourceType == WebViewResourceType.MAIN) {
            // Only MAIN resources restore the last used render type and custom content.
            rendererRepository.setLastUsedRenderType()
            rendererRepository.setLastUsedRendererCustomContent()
        }

        CustomTheme.execute()

        if (event.resourceType == WebViewResourceType.SETTINGS) {
            settingsRepository.settingsDeepLink?.let { deepLink ->
                NativeJsBridge.setSettingsDeepLink(
                    bridge.bridge,
                    deepLink
                )
            }
            // This is reset even when it was already null, so a stored settings link is handed to
            // at most one SETTINGS web view.
            settingsRepository.settingsDeepLink = null
        }

        return true
    }
}
