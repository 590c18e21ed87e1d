/*
 * Works out which URL a web view should load for each WebPageType, and which URL, if any, an
 * overlay on top of it should show. Most URLs come from callback methods on the token manager,
 * which awaitCallback turns into suspend calls. When getUrl cannot get a URL it throws
 * BCUiInvalidUrlError, while getOverlayUrl returns null instead. Only the VAS URL lookup retries,
 * and only after a lock error.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.business.models.BCUiInvalidUrlError
import at.privatra.sdk.bluecodesdk.business.models.WebPageType
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeActivities
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeCardOverlay
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeContinueOnboarding
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeCustomVasWebView
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeCustomWebView
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeECommercePaymentResult
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeMenu
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeMerchants
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeOnboarding
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypePaymentResult
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeQRCodeResult
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeSuspended
import at.privatra.sdk.bluecodesdk.business.models.WebPageTypeVas
import at.privatra.sdk.bluecodesdk.business.models.WebPaymentResultType
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.utils.coroutines.awaitCallback
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTokenSDKLockedException
import at.privatra.sdk.token.BCTutorial
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber
import java.util.Locale

class WebRepositoryImpl(
    internal val tokenManager: BCTokenManager,
    private val providerRepository: ProviderRepository,
) : WebRepository, KoinComponent {

    /**
     * With no replay and no buffer, collectors see only values emitted after they subscribe, and a
     * value emitted while nobody collects is dropped.
     */
    private val cardIdFlow = MutableSharedFlow<String>()
    /**
     * Typed as a plain Flow, so callers can collect it but are not handed the emit method.
     */
    override val currentCardId: Flow<String> get() = cardIdFlow

    /**
     * Returns null for any page type that has no overlay.
     */
    override suspend fun getOverlayUrl(webPageType: WebPageType): String? {
        return when (webPageType) {
            is WebPageTypeOnboarding -> getTutorial()
            is WebPageTypeECommercePaymentResult -> {
                // Picks the redirect URL from the payment data by outcome, for example CANCEL
                // gives paymentData.xCancel.
                when (webPageType.paymentResultType) {
                    WebPaymentResultType.SUCCESS -> webPageType.paymentData.xSuccess
                    WebPaymentResultType.ERROR -> webPageType.paymentData.xError
                    WebPaymentResultType.CANCEL -> webPageType.paymentData.xCancel
                }
            }
            is WebPageTypeQRCodeResult -> if (webPageType.openInBottomSheet) webPageType.url else null
            else -> null
        }
    }

    /**
     * This when has no else branch, so the compiler makes every WebPageType subtype appear here.
     */
    override suspend fun getUrl(webPageType: WebPageType): String {
        return when (webPageType) {
            is WebPageTypeVas -> getVasUrl(true)
            is WebPageTypeMerchants -> getMerchantUrl()
            is WebPageTypeActivities -> getActivitiesUrl()
            is WebPageTypePaymentResult -> getPaymentResultUrl()
            is WebPageTypeOnboarding -> {
                // orEmpty means that without a custom onboarding provider, or without its
                // parameter, the token manager's URL is used unchanged.
                getOnboardingUrl() + providerRepository.getCustomOnboardingProvider()?.customOnboardingUrlParam.orEmpty()
            }
            is WebPageTypeContinueOnboarding -> getContinueOnboardingUrl(webPageType.cardReference)
            is WebPageTypeSuspended -> {
                // Only the language code is compared, so German-speaking locales such as de_AT and
                // de_CH all get the German page, and every other language gets the English one.
                if (Locale.getDefault().language == Locale.GERMAN.language) {
                    "https://wallet.example/de/hilfe/app/konto-nicht-verfuegbar/"
                } else {
                    "https://wallet.example/en/help/app/account-not-available/"
                }
            }
            is WebPageTypeMenu -> webPageType.menuItem.menuItemUrl ?: throw BCUiInvalidUrlError
            is WebPageTypeCardOverlay -> webPageType.cardOverlayButton.url ?: throw BCUiInvalidUrlError
            is WebPageTypeECommercePaymentResult -> getPaymentResultUrl()
            is WebPageTypeQRCodeResult -> if (webPageType.openInBottomSheet) getVasUrl(true) else webPageType.url
            is WebPageTypeCustomVasWebView -> webPageType.url
            is WebPageTypeCustomWebView -> webPageType.url
        }
    }

    /**
     * awaitCallback suspends until the token manager answers. Any failure is swapped for
     * BCUiInvalidUrlError, and the original exception is dropped.
     */
    private suspend fun getOnboardingUrl(): String = try {
        awaitCallback { callback: BCCallback<String> -> tokenManager.getNewCardUrl(callback) }
    } catch (e: Exception) {
        throw BCUiInvalidUrlError
    }

    /**
     * A BCTokenSDKLockedException on the first try waits 250 ms and then calls once more with the
     * flag off, so there are at most two attempts. Any other error, or a second failure, throws
     * BCUiInvalidUrlError.
     */
    private suspend fun getVasUrl(tryAgainIfFailed: Boolean): String = try {
        awaitCallback { callback: BCCallback<String> -> tokenManager.getBottomSheetWebViewUrl(callback) }
    } catch (e: Exception) {
        Timber.e(e, "Failed to load vas url.")
        if (e is BCTokenSDKLockedException && tryAgainIfFailed) {
            Timber.d("Retry loading vas url.")
            delay(250)
            getVasUrl(false)
        } else {
            throw BCUiInvalidUrlError
        }
    }

    private suspend fun getMerchantUrl(): String = try {
        awaitCallback { callback: BCCallback<String> -> tokenManager.requestDiscoverViewUrl(callback) }
    } catch (e: Exception) {
        throw BCUiInvalidUrlError
    }

    private suspend fun getActivitiesUrl(): String = try {
        awaitCallback { callback: BCCallback<String> -> tokenManager.requestTimelineViewUrl(callback) }
    } catch (e: Exception) {
        throw BCUiInvalidUrlError
    }

    /**
     * Both WebPageTypePaymentResult and WebPageTypeECommercePaymentResult load this URL in getUrl.
     */
    private suspend fun getPaymentResultUrl(): String = try {
        awaitCallback { callback: BCCallback<String> -> tokenManager.requestVasPaymentSuccessUrl(callback) }
    } catch (e: Exception) {
        throw BCUiInvalidUrlError
    }

    private suspend fun getContinueOnboardingUrl(cardReference: String): String {
        // A failed card lookup turns into null, so the return below throws the same error as a
        // card that has no portal URL.
        val card = try {
            awaitCallback { callback: BCCallback<BCCard> -> tokenManager.getCardDetail(cardReference, callback) }
        } catch (_: Exception) {
            null
        }

        // Without the card there is no usable URL.
        return card?.onboardingPortalUrl ?: throw BCUiInvalidUrlError
    }

    // URL of the first tutorial page's primary button, or null if unavailable.
    private suspend fun getTutorial(): String? {
        // Errors become null here because an overlay is optional.
        val bcTutorial = try {
            awaitCallback { callback: BCCallback<BCTutorial> -> tokenManager.requestTutorial(callback) }
        } catch (_: Exception) {
            null
        }
        // If the tutorial, its pages, the first page, its button or the URL is missing, the result
        // is null.
        return bcTutorial?.pages?.firstOrNull()?.primaryButton?.url
    }
}
