/*
 * Routes NFC-related bridge events to the host's custom NFC provider and to the wrapper, and
 * reports each outcome as NativeJsBridge calls on the worker bridge. handle returns true for every
 * NFC event it recognises, even when it stops early, and false otherwise so that other handlers
 * can take the event. Most branches first need a custom NFC provider from ProviderRepository, and
 * send a failure or cancel signal when none is set. Onboarding failures and removal requests start
 * the nested helper classes on a new IO coroutine scope. For removal, the helper asks the provider
 * to remove the contract and then notifies both bridges.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.public_.provider.BCUiCustomNfcProvider
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.NfcCardInfoDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCNfcStates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NfcHandler(
    internal val wrapper: BCWrapper,
    private val providerRepository: ProviderRepository,
) : EventHandler {
    /**
     * Returning true marks the event as consumed, whatever the outcome.
     */
    override suspend fun handle(
        ui: NativeJsBridge,
        worker: NativeJsBridge,
        event: BridgeEvent,
    ): Boolean {
        when (event) {
            is BridgeEvent.RequestInitialiseNfcWallet -> {
                val provider = providerRepository.customNfcProvider
                if (provider == null) {
                    NativeJsBridge.nfcWalletInitialisationFailed(worker.bridge)
                    return true
                }

                // A false result and the error callback both lead to the same failure signal.
                provider.initialiseNfcWallet(
                    { initialised ->
                        if (initialised) NativeJsBridge.nfcWalletInitialisationSuccessful(worker.bridge)
                        else NativeJsBridge.nfcWalletInitialisationFailed(worker.bridge)
                    },
                    { NativeJsBridge.nfcWalletInitialisationFailed(worker.bridge) },
                )
                return true
            }

            is BridgeEvent.RequestSetupNfcOnboarding -> {
                val provider = providerRepository.customNfcProvider
                if (provider == null) {
                    NativeJsBridge.nfcOnboardingFailed(worker.bridge)
                    return true
                }

                // An unknown card id fails the onboarding before any backend request is made.
                val card = this.wrapper.findOnlineCard(event.cardId)
                if (card == null) {
                    NativeJsBridge.nfcOnboardingFailed(worker.bridge)
                    return true
                }

                // The request supplies the card id, scheme id and activation token that the
                // provider needs; a null result counts as failure.
                val request = this.wrapper.requestNfcOnboarding(card.reference)
                if (request == null) {
                    NativeJsBridge.nfcOnboardingFailed(worker.bridge)
                    return true
                }

                provider.startOnboarding(
                    request.cardId, request.schemeId, request.activationToken,
                    { NativeJsBridge.nfcOnboardingSuccessful(worker.bridge) },
                    {
                        // The onboarded card is removed again; the bridge hears of the failure at once.
                        CoroutineScope(Dispatchers.IO).launch { NfcRemovalLaunch(this@NfcHandler, card).run() }
                        NativeJsBridge.nfcOnboardingFailed(worker.bridge)
                    },
                    NfcEnrollmentCallback(this, event),
                )
                return true
            }

            is BridgeEvent.RequestCancelNfcOnboarding -> {
                val provider = providerRepository.customNfcProvider
                if (provider == null) {
                    NativeJsBridge.nfcOnboardingFailed(worker.bridge)
                    return true
                }

                // The enrollment is looked up by card id and passed to the provider as it is, even
                // when no enrollment is stored.
                val enrollment = this.wrapper.getNfcEnrollment(event.cardId)
                // Success and error both report a cancel, so the bridge hears the same signal in
                // either case.
                provider.cancelOnboarding(
                    enrollment,
                    { NativeJsBridge.nfcOnboardingCanceled(worker.bridge) },
                    { NativeJsBridge.nfcOnboardingCanceled(worker.bridge) },
                )
                return true
            }

            is BridgeEvent.RequestNfcPayment -> {
                val provider = providerRepository.customNfcProvider
                if (provider == null) {
                    NativeJsBridge.didCancelNfcPayment(worker.bridge)
                    return true
                }

                // The start signal is sent before the provider runs, so the bridge sees a start
                // even when NfcErrorCallback later reports a failure.
                NativeJsBridge.didStartNfcPayment(worker.bridge)
                // The host's biometrics setting is passed to the provider for this payment.
                val hasBiometric = this.wrapper.sdkHostConfig.isBiometricsEnabled
                val enrollment = this.wrapper.getNfcEnrollment(event.cardId)

                provider.startPayment(enrollment, hasBiometric, { NativeJsBridge.nfcPaymentSuccessful(worker.bridge) }, NfcErrorCallback(worker))
                return true
            }

            is BridgeEvent.RequestCancelNfcPayment -> {
                val provider = providerRepository.customNfcProvider
                if (provider == null) {
                    NativeJsBridge.didCancelNfcPayment(worker.bridge)
                    return true
                }

                val enrollment = this.wrapper.getNfcEnrollment(event.cardId)
                // Both outcomes map to didCancelNfcPayment.
                provider.cancelPayment(
                    enrollment,
                    { NativeJsBridge.didCancelNfcPayment(worker.bridge) },
                    { NativeJsBridge.didCancelNfcPayment(worker.bridge) },
                )
                return true
            }


            is BridgeEvent.RequestRemoveNfcPayment -> {
                val provider = providerRepository.customNfcProvider
                // With no provider, or no online card, this branch returns without any bridge
                // signal.
                if (provider == null) return true

                val enrollment = this.wrapper.getNfcEnrollment(event.cardId)
                val card = this.wrapper.findOnlineCard(event.cardId) ?: return true

                // The provider's contract removal starts only after the wrapper's removal request
                // succeeds; a failure is ignored.
                this.wrapper.requestRemoveNfc(
                    card.reference,
                    {
                        CoroutineScope(Dispatchers.IO).launch {
                            OnboardedContractRemoval(provider, enrollment, worker, event, ui, this@NfcHandler).run()
                        }
                    },
                    {},
                )
                return true
            }

            is BridgeEvent.RequestNfcCardInfo -> {
                val card = this.wrapper.findOnlineCard(event.cardId)
                // An unknown card still gets a reply, with state SETUP and NFC payment
                // unsupported.
                val isOnboarded = card?.nfcState ?: BCNfcStates.SETUP
                val isNfcPaymentSupported = card?.isNfcPaymentSupported ?: false;
                val infoDto = NfcCardInfoDto(event.cardId, isOnboarded, isNfcPaymentSupported)
                NativeJsBridge.setNfcCardInfo(worker.bridge , infoDto.toJson())
                return true
            }

            else -> return false
        }
    }

    // Removes the card's NFC registration on the IO dispatcher.
    class NfcRemovalLaunch(private val handler: NfcHandler, private val card: BCCard) {
        /**
         * The removal runs inside withContext(Dispatchers.IO) and suspends until the wrapper call
         * returns.
         */
        suspend fun run() {
            withContext(Dispatchers.IO) {
                NfcRemovalRequest(handler, card).run()
            }
        }

        class NfcRemovalRequest(private val handler: NfcHandler, private val card: BCCard) {
            suspend fun run() {
                // Both callbacks are empty, so the outcome of this removal is discarded.
                handler.wrapper.requestRemoveNfc(card.reference, {}, {})
            }
        }
    }

    // Removes an onboarded contract from the custom NFC provider.
    class OnboardedContractRemoval(private val provider: BCUiCustomNfcProvider, private val contractId: String?, private val bridge: NativeJsBridge, private val event: BridgeEvent, private val ui: NativeJsBridge, private val handler: NfcHandler) {
        suspend fun run() {
            // The cast requires a RequestRemoveNfcPayment event; any other event type throws
            // ClassCastException.
            val cardId = (event as BridgeEvent.RequestRemoveNfcPayment).cardId
            // Both callbacks notify the worker and the UI bridges with the card id. Only the
            // success path deletes the local enrollment, so after a provider error the enrollment
            // stays stored.
            provider.removeOnboardedContract(
                contractId,
                {
                    NativeJsBridge.didRemoveNfcPayment(bridge.bridge, cardId)
                    NativeJsBridge.didRemoveNfcPayment(ui.bridge, cardId)
                    handler.wrapper.removeNfcEnrollment(cardId)
                },
                {
                    NativeJsBridge.didRemoveNfcPayment(bridge.bridge, cardId)
                    NativeJsBridge.didRemoveNfcPayment(ui.bridge, cardId)
                },
            )
        }
    }
}
