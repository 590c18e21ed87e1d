/*
 * Relays token-payment callbacks from the token manager to the JavaScript side through
 * NativeJsBridge. Each callback looks up the incoming card id in tokenManager.getOfflineCards() to
 * get that card's reference. It then turns the nullable arguments into a DTO with empty-string
 * defaults, serializes it with toJson and passes it to a bridge function on the main bridge of the
 * injected BridgeEventHandler. Most bridge calls run inside mainCoroutineScope.launch, so the
 * callback returns before the bridge receives anything. When the card lookup finds nothing,
 * callbacks return without notifying the bridge, except success and failure, which still send with
 * an empty reference.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CurrencyExchangeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenState
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenStateDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentConfirmationDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentDto
import at.privatra.sdk.bluecodesdk.rust.dtos.TokenBurnedDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.eventhandler.DMSHandler
import at.privatra.sdk.bluecodesdk.rust.extenstions.formatAmount
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.utils.tryOrNull
import at.privatra.sdk.token.BCMerchantTokenMessage
import at.privatra.sdk.token.BCMerchantTokenState
import at.privatra.sdk.token.BCNotificationType
import at.privatra.sdk.token.BCTokenDMSEvent
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTokenPaymentCallback
import at.privatra.sdk.token.BCTransactionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * tokenManager supplies the offline card list behind every id-to-reference lookup, and
 * mainCoroutineScope is where the bridge calls, and some lookups, run.
 */
class BCPaymentHandler(private val tokenManager: BCTokenManager, private val mainCoroutineScope: CoroutineScope) :
    BCTokenPaymentCallback, KoinComponent {

    /**
     * Koin resolves this lazily on first access, so a missing binding only shows up when a
     * callback first reaches mainBridge.
     */
    val bridgeEventHandler: BridgeEventHandler by inject()

    override fun onRequestPaymentConfirmation(
        cardId: String?,
        timestamp: Long,
        isRecurringPayment: Boolean,
        amount: Int,
        currency: String?,
        currencySymbol: String?,
        merchantName: String?,
        isReusablePayment: Boolean,
        verifiedNumber: IntArray?,
        paymentType: BCTransactionType?,
        exchangeJson: String?
    ) {
        // Here the card lookup happens inside the coroutine, whereas
        // onRequestMerchantTokenConfirmation and onMerchantTokenUpdate look up synchronously
        // before launching.
        mainCoroutineScope.launch {
            // Matches on exact id equality; if no card matches, the coroutine ends without sending
            // a confirmation.
            val offlineCardInfo = tokenManager.getOfflineCards().firstOrNull { it.id == cardId } ?: return@launch
            // Arguments are remapped field by field: isRecurringPayment becomes tokenRequired,
            // isReusablePayment becomes acceptsTips, and verifiedNumber becomes tips. For example,
            // an array of 1, 2, 3 gives "[1, 2, 3]" and null gives "". A timestamp of 42 becomes
            // identifier "42".
            val paymentConfirmationDto = PaymentConfirmationDto(
                cardId = offlineCardInfo.reference,
                identifier = "$timestamp",
                tokenRequired = isRecurringPayment,
                formattedAmount = amount.formatAmount(currencySymbol ?: "", currency ?: ""),
                amount = "$amount",
                currency = currency ?: "",
                currencySymbol = currencySymbol ?: "",
                merchant = merchantName ?: "",
                acceptsTips = isReusablePayment,
                tips = verifiedNumber?.contentToString() ?: "",
                transactionType = paymentType?.value ?: "",
                currencyExchangeDetails = CurrencyExchangeDto.fromJson(exchangeJson)
            )

            // This launches on mainCoroutineScope itself, so it is a sibling of the enclosing
            // coroutine, not its child, and cancelling the outer job does not cancel this call.
            mainCoroutineScope.launch {
                NativeJsBridge.paymentConfirmation(bridgeEventHandler.mainBridge.bridge, paymentConfirmationDto.toJson())
            }
        }
    }

    override fun onRecurringTokenConfirmationRequest(payload: String) {
        // Runs synchronously on the caller's thread inside tryOrNull and forwards the payload
        // string unchanged.
        tryOrNull { NativeJsBridge.setReuseableMerchantTokenRequest(bridgeEventHandler.mainBridge.bridge, payload) }
    }

    override fun onRecurringTokenConfirmationTimeout(payload: String) {
        // A timeout is reported by forwarding its payload unchanged to the confirmation-result
        // setter.
        tryOrNull { NativeJsBridge.setReuseableMerchantTokenConfirmationResult(bridgeEventHandler.mainBridge.bridge, payload) }
    }

    override fun onMerchantTokenUpdate(message: BCMerchantTokenMessage?) {
        if (message == null) return
        // A message without a state is dropped.
        val state: BCMerchantTokenState = message.state ?: return
        // A state that toDto cannot map returns null and the update is dropped.
        val merchantTokenState: MerchantTokenState = state.toDto() ?: return
        val offlineCardInfo = tokenManager.getOfflineCards().firstOrNull { it.id == message.cardId } ?: return
        // Header and footer messages pass through as they are, including null.
        val merchantTokenStateDto = MerchantTokenStateDto(
            state = merchantTokenState, cardId = offlineCardInfo.reference, headerMessage = message.headerMessage, footerMessage = message.footerMessage
        )
        mainCoroutineScope.launch {
            NativeJsBridge.setMerchantTokenState(bridgeEventHandler.mainBridge.bridge, merchantTokenStateDto.toJson())
        }
    }

    override fun onPaymentDidSucceed(
        cardId: String?,
        amount: Int,
        currency: String?,
        currencySymbol: String?,
        merchantName: String?,
        currencyExchange: String?,
        exchangeJson: String?
    ) {
        mainCoroutineScope.launch {
            val paymentDto = getPaymentDtoFromCardId(cardId, amount, currencySymbol, currency, merchantName, currencyExchange, exchangeJson)
            NativeJsBridge.paymentSuccessful(bridgeEventHandler.mainBridge.bridge, paymentDto.toJson())
        }
    }

    override fun onPaymentDidFail(
        cardId: String?,
        amount: Int,
        currency: String?,
        currencySymbol: String?,
        merchantName: String?,
        currencyExchange: String?,
        exchangeJson: String?
    ) {
        mainCoroutineScope.launch {
            val paymentDto = getPaymentDtoFromCardId(cardId, amount, currencySymbol, currency, merchantName, currencyExchange, exchangeJson)
            NativeJsBridge.paymentFailed(bridgeEventHandler.mainBridge.bridge, paymentDto.toJson())
        }
    }

    override fun onTokenBurned(cardId: String?, reason: Boolean) {
        // Only reason goes into the DTO.
        val tokenBurnedDto = TokenBurnedDto(reason)
        mainCoroutineScope.launch {
            NativeJsBridge.tokenBurned(bridgeEventHandler.mainBridge.bridge, tokenBurnedDto.toJson())
        }
    }

    override fun onRequestMerchantTokenConfirmation(
        cardId: String?,
        timestamp: Long,
        requestId: String?,
        amount: Int,
        currency: String?,
        currencySymbol: String?,
        merchantId: String?,
        merchantName: String?
    ) {
        // The lookup runs synchronously on the caller's thread; an unknown id returns before
        // anything is launched.
        val offlineCardInfo =
            tokenManager.getOfflineCards().firstOrNull { it.id == cardId } ?: return
        // requestId becomes merchantToken, and message is always null here.
        val merchantTokenRequestDto = MerchantTokenRequestDto(
            cardId = offlineCardInfo.reference,
            merchantToken = requestId ?: "",
            formattedAmount = amount.formatAmount(currencySymbol ?: "", currency ?: ""),
            amount = amount.toString(),
            currency = currency ?: "",
            currencySymbol = currencySymbol ?: "",
            merchant = merchantName ?: "",
            message = null
        )
        mainCoroutineScope.launch {
            NativeJsBridge.setMerchantTokenRequest(bridgeEventHandler.mainBridge.bridge, merchantTokenRequestDto.toJson())
        }
    }

    override fun onReceiveNotification(
        id: String?,
        timestamp: Long,
        title: String?,
        message: String?,
        userInfo: BCNotificationType?
    ) {
    }

    override fun onDMSAuthorization(dmsEvent: BCTokenDMSEvent) {
        // Compares ids case-sensitively, then DMSHandler receives the scope, the handler, the
        // event and the card reference.
        val offlineCardInfo = tokenManager.getOfflineCards().firstOrNull { it.id.equals(dmsEvent.cardId, ignoreCase = false) } ?: return
        DMSHandler.onDMSAuthorization(mainCoroutineScope, bridgeEventHandler, dmsEvent, offlineCardInfo.reference)
    }

    /**
     * Shared by onPaymentDidSucceed and onPaymentDidFail so both send the same shape of
     * PaymentDto.
     */
    private fun getPaymentDtoFromCardId(
        cardId: String?,
        amount: Int,
        currencySymbol: String?,
        currency: String?,
        merchantName: String?,
        currencyExchange: String?,
        exchangeJson: String?
    ): PaymentDto {
        // A failing card lookup falls back to an empty reference
        val offlineCardInfo = try {
            tokenManager.getOfflineCards().firstOrNull { it.id == cardId }
        } catch (e: Exception) {
            null
        }
        // uniqueCardId keeps the raw id while cardId carries the looked-up reference. For example,
        // a null cardId yields "" for both, and an unmatched "abc" yields uniqueCardId "abc" with
        // cardId "".
        return PaymentDto(
            uniqueCardId = cardId ?: "",
            formattedAmount = amount.formatAmount(currencySymbol ?: "", currency ?: ""),
            merchant = merchantName ?: "",
            cardId = offlineCardInfo?.reference ?: "",
            transactionId = currencyExchange ?: "",
            currencyExchangeDetails = CurrencyExchangeDto.fromJson(exchangeJson)
        )
    }
}
