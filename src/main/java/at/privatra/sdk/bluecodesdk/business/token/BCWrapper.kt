/*
 * Adapts the callback-based BCTokenManager to coroutine calls and to the DTOs used by the bridge
 * layer. Each suspend method wraps one token manager request in suspendCancellableCoroutine or
 * awaitCallback. The method then either lets the error reach the caller or turns it into a
 * fallback such as null, false or an empty list. Construction registers the payment handler and a
 * reset callback, and the reset callback reports resets as events through the injected
 * BridgeEventHandler on mainCoroutineScope. The snapshot properties sdkHostConfig, offlineCards
 * and welcomeConfig are rebuilt on every read from the token manager and the settings, user,
 * provider, renderer and UI state repositories.
 */
package at.privatra.sdk.bluecodesdk.business.token

import android.content.Context
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.bluecodesdk.business.models.DeviceInfo
import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.business.provider.getString
import at.privatra.sdk.bluecodesdk.business.renderer.RendererRepository
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.features.webview.vas.dto.VasAssertionRequestDto
import at.privatra.sdk.bluecodesdk.injection.KoinComponent
import at.privatra.sdk.bluecodesdk.presentation.extensions.getApplicationName
import at.privatra.sdk.bluecodesdk.presentation.viewservices.location.LocationService
import at.privatra.sdk.bluecodesdk.presentation.viewservices.permission.PermissionServiceImpl
import at.privatra.sdk.bluecodesdk.public_.models.toDto
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.dtos.BarcodeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CardDto
import at.privatra.sdk.bluecodesdk.rust.dtos.LegalConfigDto
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantSuggestionDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionResultTypeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.ScannedQRCodeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SdkHostConfigDto
import at.privatra.sdk.bluecodesdk.rust.dtos.TelemetryRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.WelcomeConfigDto
import at.privatra.sdk.bluecodesdk.rust.dtos.WelcomeThemeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDomainType
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.dtos.update
import at.privatra.sdk.bluecodesdk.rust.extenstions.toHexColorStringWithoutAlpha
import at.privatra.sdk.bluecodesdk.rust.extenstions.encodeVideoAtUrlToBase64
import at.privatra.sdk.bluecodesdk.rust.models.SdkState
import at.privatra.sdk.bluecodesdk.rust.models.Tutorial
import at.privatra.sdk.bluecodesdk.rust.models.toModel
import at.privatra.sdk.bluecodesdk.utils.awaitTryOrNull
import at.privatra.sdk.bluecodesdk.utils.coroutines.awaitCallback
import at.privatra.sdk.network.BCNetworkUtil
import at.privatra.sdk.token.BCAiMerchantSuggestionResponse
import at.privatra.sdk.token.BCAiMerchantSuggestionsRequest
import at.privatra.sdk.token.BCBarcode
import at.privatra.sdk.token.BCBiometricPromptInfo
import at.privatra.sdk.token.BCCard
import at.privatra.sdk.token.BCCardMenu
import at.privatra.sdk.token.BCCardMenuSectionItem
import at.privatra.sdk.token.BCLegal
import at.privatra.sdk.token.BCMerchantSuggestion
import at.privatra.sdk.token.BCMerchantSuggestionBanners
import at.privatra.sdk.token.BCNfcOnboardingResponse
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.token.BCTokenQRCodeResponse
import at.privatra.sdk.token.BCTutorial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Every dependency except paymentHandler is kept as a property; paymentHandler is only handed to
 * the token manager in init.
 */
class BCWrapper(
    val tokenManager: BCTokenManager,
    val userRepository: UserRepository,
    val providerRepository: ProviderRepository,
    val settingsRepository: SettingsRepository,
    val rendererRepository: RendererRepository,
    val context: Context,
    val mainCoroutineScope: CoroutineScope,
    val locationService: LocationService,
    val uiStateRepository: UiStateRepository,
    paymentHandler: BCPaymentHandler,
) : KoinComponent {

    /**
     * Resolved lazily through Koin, so the handler is looked up on first use rather than while
     * this object is constructed.
     */
    val bridgeEventHandler: BridgeEventHandler by inject()

    // ================================
    // MARK: - Reset Callback
    // ================================
    val resetCallback: BCTokenManager.BCTokenResetCallback =
        object : BCTokenManager.BCTokenResetCallback {
            // Both events are sent from one coroutine, so when NFC unlocking failed, the
            // LOCK_TIMEOUT error reaches the bridge before the state event. A reset always reports
            // SDK_REGISTERED, never SDK_NEW.
            override fun onReset(failedToUnlockNFC: Boolean) {
                // onReset returns right after launching; the events are sent on
                // mainCoroutineScope, whatever thread the token manager calls from.
                mainCoroutineScope.launch {
                    if (failedToUnlockNFC) {
                        bridgeEventHandler.sendEvent(
                            PostMessageEvent.Error(
                                PostMessageError("LOCK_TIMEOUT")
                            )
                        )
                    }
                    bridgeEventHandler.sendEvent(
                        PostMessageEvent.ResponseSdkState(BCSdkState.SDK_REGISTERED)
                    )
                }
            }

            override fun onResetInvalidKeystore() {}

            override fun onError(e: BCTokenException) {}
        }

    /**
     * Must stay below resetCallback: property initializers and init blocks run in declaration
     * order, so moving this block above the property would register a null callback.
     */
    init {
        tokenManager.setPaymentCallback(paymentHandler)
        tokenManager.setResetCallback(resetCallback)
    }

    // ================================
    // MARK: - Initialization & State
    // ================================

    fun isUnlocked(): Boolean = tokenManager.isUnlocked

    /**
     * Copies the token manager's map, sets the entry and assigns the whole map back, so the token
     * manager's setter receives every change. An existing entry for the same card reference is
     * overwritten.
     */
    fun setNfcEnrollment(cardReference: String, nfcEnrollment: String) {
        val merchants = tokenManager.nfcEnrollments.toMutableMap()
        merchants[cardReference] = nfcEnrollment
        tokenManager.nfcEnrollments = merchants
    }
    /**
     * Same copy-and-assign pattern; removing a reference that is not present still reassigns an
     * unchanged copy.
     */
    fun removeNfcEnrollment(cardReference: String) {
        val merchants = tokenManager.nfcEnrollments.toMutableMap()
        merchants.remove(cardReference)
        tokenManager.nfcEnrollments = merchants
    }

    /**
     * Returns null when the card reference has no enrollment.
     */
    fun getNfcEnrollment(cardReference: String): String? {
        return tokenManager.nfcEnrollments[cardReference]
    }

    /**
     * Reads both flags from the current config on each call, so calling it again after the config
     * changes applies the new values.
     */
    fun updateDarkMode() {
        tokenManager.updateDarkMode(
            settingsRepository.config.appSupportsDarkMode,
            settingsRepository.config.forceDarkMode
        )
    }

    fun lock() {
        tokenManager.lock()
    }

    fun reset() {
        tokenManager.reset()
    }

    fun setSdkSessionId(sdkSessionId: String) {
        tokenManager.setSdkSessionId(sdkSessionId)
    }

    fun acceptLegal() = tokenManager.acceptLegalTerms()

    /**
     * The sdkHost check runs before the token manager is touched, so a missing host throws
     * IllegalStateException and no PIN setup starts. The country code is read from BCNetworkUtil
     * on each call.
     */
    suspend fun setupPin(pin: String, skipLogin: Boolean) {
        val sdkHost = settingsRepository
            .config
            .sdkHost ?: throw IllegalStateException("Config error: sdkHost not set in Config.")

        awaitCallback { callback: BCCallback<Unit> ->
            tokenManager.setupPin(
                pin,
                sdkHost,
                BCNetworkUtil.getCountryCode(context),
                skipLogin,
                callback
            )
        }
    }

    /**
     * A null or non-integer amount becomes 0; for example, "12.50" and "abc" both give 0, while
     * "1250" gives 1250. An identifier that is not a valid Long throws NumberFormatException before the
     * token manager is called.
     */
    suspend fun approvePayment(barcode: String, identifier: String, tips: String?): Boolean {
        // Suspends until the token manager calls back: onSuccess returns its Boolean, and onError
        // rethrows the BCTokenException from this function.
        val result = suspendCancellableCoroutine<Boolean> { continuation ->
            val callback = object : BCTokenCallback<Boolean> {
                override fun onSuccess(content: Boolean) {
                    continuation.resumeWith(Result.success(content))
                }

                override fun onError(e: BCTokenException) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
            val amountNormalized = tips?.toIntOrNull() ?: 0
            tokenManager.approvePayment(identifier.toLong(), barcode, amountNormalized, callback)
        }

        return result
    }

    /**
     * Same callback-to-coroutine bridge as approvePayment, identified only by the token request
     * id.
     */
    suspend fun approveMerchantToken(tokenRequestId: String): Boolean {
        val result = suspendCancellableCoroutine<Boolean> { continuation ->
            val callback = object : BCTokenCallback<Boolean> {
                override fun onSuccess(content: Boolean) {
                    continuation.resumeWith(Result.success(content))
                }

                override fun onError(e: BCTokenException) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
            tokenManager.approveMerchantTokenRequest(tokenRequestId, callback)
        }

        return result
    }

    /**
     * Confirm and decline both need the card reference next to the request id; a BCTokenException
     * from the callback is rethrown to the caller.
     */
    suspend fun confirmDMSRequest(tokenRequestId: String, cardReference: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenCallback<Boolean> {
                override fun onSuccess(content: Boolean) {
                    continuation.resumeWith(Result.success(content))
                }

                override fun onError(e: BCTokenException) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
            tokenManager.confirmDMSRequest(tokenRequestId, cardReference, callback)
        }
    }

    /**
     * Mirrors confirmDMSRequest for the decline request; the Boolean is the token manager's
     * answer, not a local check.
     */
    suspend fun declineDMSRequest(tokenRequestId: String, cardReference: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenCallback<Boolean> {
                override fun onSuccess(content: Boolean) {
                    continuation.resumeWith(Result.success(content))
                }

                override fun onError(e: BCTokenException) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
            tokenManager.declineDMSRequest(tokenRequestId, cardReference, callback)
        }
    }

    /**
     * Unlike the DMS calls, this returns the String the token manager reports on success; the
     * passphrase is passed through unchanged.
     */
    suspend fun confirmReuseableMerchantTokenRequest(
        tokenRequestId: String,
        cardReference: String,
        passphrase: String,
    ): String {
        val result =
            suspendCancellableCoroutine<String> { continuation ->
                val callback = object : BCTokenCallback<String> {
                    override fun onSuccess(content: String) {
                        continuation.resumeWith(Result.success(content))
                    }

                    override fun onError(e: BCTokenException) {
                        continuation.resumeWith(Result.failure(e))
                    }
                }
                tokenManager.confirmReuseableMerchantTokenRequest(
                    tokenRequestId,
                    cardReference,
                    passphrase,
                    callback
                )
            }

        return result
    }

    /**
     * Takes no passphrase, unlike the confirm path; the String result is passed on as reported.
     */
    suspend fun declineReuseableMerchantTokenRequest(
        tokenRequestId: String,
        cardReference: String,
    ): String {
        val result =
            suspendCancellableCoroutine<String> { continuation ->
                val callback = object : BCTokenCallback<String> {
                    override fun onSuccess(content: String) {
                        continuation.resumeWith(Result.success(content))
                    }

                    override fun onError(e: BCTokenException) {
                        continuation.resumeWith(Result.failure(e))
                    }
                }
                tokenManager.declineReuseableMerchantTokenRequest(
                    tokenRequestId,
                    cardReference,
                    callback
                )
            }

        return result
    }

    /**
     * The token manager takes the numeric identifier first and the barcode second, the reverse of
     * this method's parameter order.
     */
    suspend fun cancelPayment(barcode: String, identifier: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenCallback<Boolean> {
                override fun onSuccess(content: Boolean) {
                    continuation.resumeWith(Result.success(content))
                }

                override fun onError(e: BCTokenException) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
            // The identifier is converted to Long. A non-numeric identifier throws
            // NumberFormatException before the call.
            tokenManager.cancelPayment(identifier.toLong(), barcode, callback)
        }
    }

    suspend fun cancelMerchantToken(tokenRequestId: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenCallback<Boolean> {
                override fun onSuccess(content: Boolean) {
                    continuation.resumeWith(Result.success(content))
                }

                override fun onError(e: BCTokenException) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
            tokenManager.cancelMerchantTokenRequest(tokenRequestId, callback)
        }
    }

    /**
     * Only the qrcode and token fields of the scanned payload are sent; the response object is
     * returned without conversion.
     */
    suspend fun processQrCode(payload: ScannedQRCodeDto): BCTokenQRCodeResponse {
        return suspendCancellableCoroutine { continuation ->
            val callback = object : BCTokenCallback<BCTokenQRCodeResponse> {
                override fun onSuccess(content: BCTokenQRCodeResponse) {
                    continuation.resumeWith(Result.success(content))
                }

                override fun onError(e: BCTokenException) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
            tokenManager.postQRCode(
                payload.qrcode,
                payload.token,
                callback
            )
        }
    }

    /**
     * Any exception from the token manager reads as false, so the flag is off whenever the value
     * cannot be read.
     */
    fun isExtendedTextProviderEnabled(): Boolean {
        return try {
            tokenManager.isEnableExtendedCustomTextProvider
        } catch (_: Exception) {
            false
        }
    }

    /**
     * False both when getUiSdkConfig returns null and when it throws.
     */
    fun isVasFullscreenEnabled(): Boolean {
        return try {
            tokenManager.getUiSdkConfig()?.isVasFullscreenEnabled ?: false
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Read from the token manager on every access; a null config or an exception both give false.
     */
    val hasSuggestionsEnabled: Boolean
        get() = try {
            tokenManager.getUiSdkConfig()?.hasSuggestionsEnabled ?: false
        } catch (_: Exception) {
            false
        }

    /**
     * Three outcomes: true or false from the offline card list, or null when reading the list
     * throws, which stays distinct from false.
     */
    val hasOfflineCards: Boolean?
        get() = try {
            tokenManager.getOfflineCards().isNotEmpty()
        } catch (_: Exception) {
            null
        }
    /**
     * Rebuilt on every read, and each offline card gets two separate barcode requests. A
     * BCTokenException from one request leaves only that value null, so the card still appears.
     * Any other exception is logged and gives an empty list. For example, if the AP request for
     * the second of two cards throws BCTokenException, the result holds two DTOs and the second
     * has a null AP value.
     */
    val offlineCards: List<CardDto>
        get() = try {
            tokenManager.getOfflineCards().map { card: BCCard ->
                var barcode: String? = null
                try {
                    barcode =
                        tokenManager.requestOfflineBarcodeForCard(card.reference)
                } catch (e: BCTokenException) {
                    // do nothing
                }

                var apno: String? = null
                try {
                    apno =
                        tokenManager.requestOfflineApBarcodeForCard(card.reference)
                } catch (e: BCTokenException) {
                    // do nothing
                }
                // Both DTOs carry the card reference and the barcode string only; their other four
                // fields are left null.
                card.toDto(
                    BarcodeDto(card.reference, barcode, null, null, null, null),
                    BarcodeDto(card.reference, apno, null, null, null, null)
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to getOfflineCards.")
            emptyList()
        }

    /**
     * Reading offlineCards here runs its getter, which requests both offline barcodes for every
     * card before the loop clears anything. Only BCTokenException is caught per card, so that card
     * is logged and the loop continues.
     */
    suspend fun clearOfflineApBarcodeForCards() {
        offlineCards.forEach { card ->
            try {
                tokenManager.clearOfflineApBarcodeForCard(card.cardId)
            } catch (e: BCTokenException) {
                Timber.e(e, "Failed to clear offline ap barcode for card: ${card.cardId}")
            }
        }
    }

    /**
     * The offline list only supplies optimistic barcodes, and the returned list follows the online
     * cards. Inactive cards get null for both barcodes and trigger no request.
     */
    suspend fun getOnlineCards(offlineCards: List<CardDto>): List<CardDto> {
        // This overload of hasCardsOnboarded returns the card list, unlike the sdkHost overload in
        // hasOnboardedCards. A failure here leaves this function.
        val cards = awaitCallback { callback: BCCallback<List<BCCard>> ->
            tokenManager.hasCardsOnboarded(callback)
        }
        return cards.map { card ->
            val barcode =
                if (card.isActive) {
                    // Matched on the offline DTO's cardId against the online card's reference;
                    // without a match, the optimistic barcode is null. For example, if an active
                    // card's offline DTO has barcode?.long equal to X, X is passed to
                    // requestBarcode.
                    val offlineCard =
                        offlineCards.find { offlineCard -> offlineCard.cardId == card.reference }
                    val barcode = offlineCard?.barcode?.long
                    awaitTryOrNull {
                        getOnlineBarcode(
                            card.reference,
                            barcode
                        )
                    }
                } else {
                    null
                }
            // Same lookup repeated for the AP barcode, reading apBarcode instead of barcode.
            val barcodeAp =
                if (card.isActive) {
                    val offlineCard =
                        offlineCards.find { offlineCard -> offlineCard.cardId == card.reference }
                    val barcode = offlineCard?.apBarcode?.long
                    awaitTryOrNull {
                        getOnlineApBarcode(
                            card.reference,
                            barcode
                        )
                    }
                } else {
                    null
                }
            card.toDto(barcode, barcodeAp)
        }
    }

    /**
     * The token manager's BCBarcode is converted with the card reference attached.
     */
    private suspend fun getOnlineBarcode(cardReference: String, optimisticBarcode: String?): BarcodeDto {
        return awaitCallback { callback: BCCallback<BCBarcode> ->
            tokenManager.requestBarcode(cardReference, optimisticBarcode, callback)
        }.toDto(cardReference)
    }

    private suspend fun getOnlineApBarcode(cardReference: String, optimisticBarcode: String?): BarcodeDto {
        return awaitCallback { callback: BCCallback<BCBarcode> ->
            tokenManager.requestApBarcode(cardReference, optimisticBarcode, callback)
        }.toDto(cardReference)
    }

    /**
     * The when has no else branch, so the code stops compiling if a BCSdkState value is added and
     * not mapped here.
     */
    fun getSdkState(): SdkState {
        return when (tokenManager.state) {
            BCSdkState.SDK_NEW -> SdkState.NEW
            BCSdkState.SDK_REGISTERED -> SdkState.REGISTERED
        }
    }

    // ================================
    // MARK: - Tutorial & Onboarding
    // ================================

    suspend fun requestNfcOnboarding(merchantId: String?): BCNfcOnboardingResponse? {
        // Null covers both a null response from the token manager and any exception; merchantId
        // may itself be null and is passed as is.
        return try {
            awaitCallback { callback: BCCallback<BCNfcOnboardingResponse?> ->
                tokenManager.requestNfcOnboarding(merchantId, callback)
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Unlike most requests here, failures are not caught and reach the caller.
     */
    suspend fun loadTutorial(): Tutorial =
        awaitCallback { callback: BCCallback<BCTutorial> ->
            tokenManager.requestTutorial(callback)
        }.toModel()

    suspend fun hasOnboardedCards(): Boolean {
        // With no sdkHost configured, this returns false without asking the token manager.
        val sdkHost = settingsRepository.config.sdkHost ?: return false

        return awaitCallback { callback: BCCallback<Boolean> ->
            tokenManager.hasCardsOnboarded(sdkHost, callback)
        }
    }

    // ================================
    // MARK: - Token Management
    // ================================
    private suspend fun getCardMenu(): BCCardMenu {
        // Any failure yields a card menu built from two nulls instead of an exception, and
        // loadSettings returns the same fallback.
        return try {
            awaitCallback { callback: BCCallback<BCCardMenu> ->
                tokenManager.requestCardMenu(
                    context.applicationContext,
                    callback,
                )
            }
        } catch (_: Exception) {
            BCCardMenu(null, null)
        }
    }

    suspend fun loadSettings(): BCCardMenu {
        return getCardMenu()
    }

    /**
     * Not wrapped: a failure propagates, and the Boolean is the token manager's own result.
     */
    suspend fun removeCard(cardId: String) =
        awaitCallback { callback: BCCallback<Boolean> ->
            tokenManager.removeCard(cardId, callback)
        }

    suspend fun loadLegalConfig(): LegalConfigDto? {
        return try {
            // A null legal result returns null early from inside the try. Conversion errors are
            // caught together with request errors and also give null.
            val bcLegal =
                awaitCallback { callback: BCCallback<BCLegal?> -> tokenManager.requestLegal(callback) }
                    ?: return null
            bcLegal.toDto()
        } catch (_: Exception) {
            null
        }
    }

    fun getStoredLegal(): LegalConfigDto? {
        // Reads the token manager's stored legal value directly, without a request; null when none
        // is held.
        val bcLegal = tokenManager.legal ?: return null
        return bcLegal.toDto()
    }

    suspend fun findOnlineCard(cardReference: String): BCCard? {
        return try {
            val cards = awaitCallback { callback: BCCallback<List<BCCard>> ->
                tokenManager.hasCardsOnboarded(callback)
            }
            // Matches on contractId, whereas getOnlineCards matches offline cards on reference.
            // Only BCTokenException is caught; other exceptions propagate.
            cards.find { card -> card.contractId == cardReference }
        } catch (_: BCTokenException) {
            null
        }
    }

    /**
     * Built fresh on each read. Guarded reads fall back one by one, so one failing value does not
     * drop the whole config. state, numOfMaxUnlockAttempts, environment and legal are read without
     * a guard, so their exceptions leave the getter. The displayConfig entry uses updateAndGet, so
     * the read also stores the updated display config in uiStateRepository.
     */
    val sdkHostConfig: SdkHostConfigDto get() {
        val pinLength = try {
            tokenManager.pinLength
        } catch (_: Exception) {
            null
        }

        // A new permission service is created on each read, with null as its first argument; only
        // its three status methods are used below.
        val permissionService = PermissionServiceImpl(
            null,
            userRepository,
            settingsRepository,
        )

        val privaTraId = try {
            tokenManager.privaTraID
        } catch (_: Exception) {
            null
        }

        val showDefaultCard = try {
            tokenManager.isShowDefaultCard
        } catch (_: Exception) {
            null
        }
        val uiConfig = try {
            tokenManager.getUiSdkConfig()
        } catch (_: Exception) {
            null
        }

        val currentState = tokenManager.state
        // A new SDK always reports 0 failed unlocks; a registered SDK reports the token manager's
        // counter, so a counter of 2 is passed as 2.
        val failedUnlocks =
            if (currentState == BCSdkState.SDK_NEW) 0 else tokenManager.numOfFailedUnlocks
        val maxUnlocks = tokenManager.numOfMaxUnlockAttempts

        val deviceInfo = DeviceInfo
        // Fallbacks when a guarded read failed or uiConfig is null: pinLength 0, empty privatraId,
        // true for the default card, card border, VAS, header, camera and settings buttons, false
        // for suggestions, and null for prepaid and travel wallet. removeSuffix leaves the version
        // unchanged when it lacks the suffix.
        return SdkHostConfigDto(
            appName = context.getApplicationName(),
            sdkVersion = "7.2.55".removeSuffix("-SNAPSHOT"),
            platform = "android",
            deviceInfo = deviceInfo.deviceType,
            pinLength = pinLength ?: 0,
            environment = tokenManager.environment.name.lowercase(),
            isDarkThemeEnabled = settingsRepository.isDarkMode(),
            sdkState = getSdkState(),
            privatraId = privaTraId ?: "",
            isDefaultCardEnabled = showDefaultCard ?: true,
            isCardBorderEnabled = uiConfig?.isCardBoarder ?: true,
            isVasEnabled = uiConfig?.isVasView ?: true,
            isCardHeaderEnabled = uiConfig?.isCardHeader ?: true,
            isCardCameraButtonEnabled = uiConfig?.isCardHeaderCameraButton ?: true,
            isCardSettingsButtonEnabled = uiConfig?.isCardHeaderOverflowMenu ?: true,
            isExtendedTextProviderEnabled = isExtendedTextProviderEnabled(),
            hasCustomLayoutProvider = providerRepository.getCustomLayoutProvider() != null,
            hasWelcomePageEnabled = settingsRepository.config.enableWelcomePage,
            hasLegalPageEnabled = settingsRepository.config.enableLegalPage,
            hasLegalContentUpdate = tokenManager.legal != null,
            openSettingsOnUnlock = settingsRepository.config.openSettingsOnUnlock,
            hasFaceIdSupport = false,
            hasTouchIdSupport = tokenManager.isFingerprintAvailable,
            hasBiometricsSupport = tokenManager.isFingerprintAvailable,
            isBiometricsEnabled = userRepository.useBiometrics,
            isVibrationEnabled = userRepository.canVibrate,
            isSoundEnabled = userRepository.canPlaySound,
            numberOfFailedUnlocks = failedUnlocks,
            numberOfMaximumUnlockAttempts = maxUnlocks,
            notificationPermission = permissionService.notificationPermissionStatus(context),
            cameraPermission = permissionService.cameraPermissionStatus(context),
            locationPermission = permissionService.locationPermissionStatus(context),
            nfcPermission =
            if (providerRepository.getCustomNfcProvider() != null) {
                // NFC counts as accepted only when a custom NFC provider is set; no runtime
                // permission is checked here.
                PermissionResultTypeDto.ACCEPTED
            } else {
                PermissionResultTypeDto.NOT_SUPPORTED
            },
            language = settingsRepository.getCurrentLanguage().toDto(),
            mode = userRepository.pinHandlingMode.toDto(),
            isVasFullscreenEnabled = isVasFullscreenEnabled(),
            hasSuggestionsEnabled = uiConfig?.hasSuggestionsEnabled ?: false,
            isClassicTabEnabled = rendererRepository.isClassicTabEnabled,
            isSuggestionTabEnabled = rendererRepository.isSuggestionTabEnabled,
            isVasLocalPushNotificationSupported = true,
            isLocationEnabled = locationService.isLocationServiceEnabled(),
            isSuccessfulResetNotificationEnabled = settingsRepository.config.isSuccessfulResetNotificationEnabled,
            isPreciseLocationEnabled = locationService.isPreciseLocationEnabled(),
            isDefaultPaymentApp = providerRepository.getCustomNfcProvider()?.checkIsDefaultPaymentApp() ?: false,
            currentIsoCountryCode = BCNetworkUtil.getCountryCode(context),
            displayConfig = uiStateRepository.displayConfig.updateAndGet { it.update(context) },
            domain = settingsRepository.config.domain.toDomainType(),
            isPrepaidSupported = uiConfig?.isPrepaidSupported,
            isTravelWalletSupported = uiConfig?.isTravelWalletSupported,
        )
    }

    // ================================
    // MARK: - QR Code Operations
    // ================================

    suspend fun requestQrCodeInfo(data: String): String? {
        // The request is wrapped in awaitTryOrNull, and its String is passed on unparsed.
        return awaitTryOrNull {
            awaitCallback { callback: BCCallback<String> ->
                tokenManager.requestQrDetails(
                    data,
                    callback,
                )
            }
        }
    }

    /**
     * Same pattern as requestQrCodeInfo, keyed by the token request id.
     */
    suspend fun requestAmountModifiers(tokenRequestId: String): String? {
        return awaitTryOrNull {
            awaitCallback { callback: BCCallback<String> ->
                tokenManager.requestAmountModifiers(
                    tokenRequestId,
                    callback,
                )
            }
        }
    }

    // ================================
    // MARK: - Biometric Authentication
    // ================================

    fun deactivateBiometrics() = tokenManager.deactivateFingerprint()

    suspend fun unlockWithBiometrics(activity: FragmentActivity): Boolean {
        // Locks first so the biometric unlock starts from a locked token manager; an earlier
        // unlocked session ends even if this attempt fails.
        tokenManager.lock()

        // The second BCBiometricPromptInfo argument is an empty string; the other three are
        // provider strings looked up on each call.
        return suspendCancellableCoroutine { continuation ->
            tokenManager.unlockWithBiometric(
                activity,
                BCBiometricPromptInfo(
                    providerRepository.getString { it.biometricsPromptTitle },
                    "",
                    providerRepository.getString { it.biometricsPromptMessage },
                    providerRepository.getString { it.commonButtonCancel },
                ),
                object : BCTokenCallback<Boolean> {
                    override fun onSuccess(content: Boolean) {
                        continuation.resumeWith(Result.success(content))
                    }

                    override fun onError(e: BCTokenException) {
                        continuation.resumeWith(Result.failure(e))
                    }
                },
            )
        }
    }

    // ================================
    // MARK: - Security Operations
    // ================================

    suspend fun changePin(oldPin: String, newPin: String): Boolean {
        // No lock beforehand, unlike the unlock methods; the Boolean comes straight from the token
        // manager.
        return awaitCallback { callback: BCCallback<Boolean> ->
            tokenManager.requestChangePin(
                oldPin,
                newPin,
                context.applicationContext,
                callback,
            )
        }
    }

    suspend fun unlockToActivateBiometrics(pin: String): Boolean {
        // Locks before the PIN check, so a wrong PIN leaves the token manager locked rather than
        // in its previous state.
        tokenManager.lock()

        return awaitCallback { callback: BCCallback<Boolean> ->
            tokenManager.unlockToActivateBiometrics(
                pin,
                context.applicationContext,
                callback,
            )
        }
    }

    suspend fun unlock(pin: String): Boolean {
        // Same lock-then-unlock order as unlockToActivateBiometrics, so every attempt starts from
        // a locked state.
        tokenManager.lock()

        return awaitCallback { callback: BCCallback<Boolean> ->
            tokenManager.unlock(
                pin,
                context.applicationContext,
                callback,
            )
        }
    }

    // ================================
    // MARK: - Telemetry
    // ================================

    suspend fun sendTelemetryRequest(telemetryRequest: TelemetryRequestDto): Boolean {
        return try {
            // A missing sdkHost returns false from inside the try, as does any failure, so the
            // caller gets the same value for both.
            val sdkHost = settingsRepository.config.sdkHost ?: return false
            awaitCallback { callback: BCCallback<Boolean> ->
                tokenManager.requestTelemetry(
                    sdkHost,
                    telemetryRequest.toMap(),
                    callback,
                )
            }
        } catch (_: Exception) {
            false
        }
    }

    // ================================
    // MARK: - VAS
    // ================================

    suspend fun requestVasAssertion(vasAssertionRequest: VasAssertionRequestDto): String? {
        // Only nonce and claimToken from the request are sent; any failure gives null.
        return try {
            awaitCallback { callback: BCCallback<String> ->
                tokenManager.requestVASAssertion(
                    vasAssertionRequest.nonce,
                    vasAssertionRequest.claimToken,
                    callback,
                )
            }
        } catch (_: Exception) {
            null
        }
    }

    suspend fun requestRemoveNfc(
        cardReference: String,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ): Boolean? {
        // Three outcomes: true calls onSuccess, false calls onError, and an exception calls
        // onError and returns null.
        return try {
            val result =
                awaitCallback { callback: BCCallback<Boolean> ->
                    tokenManager.removeTravelNFC(
                        cardReference,
                        callback,
                    )
                }
            if (result) {
                onSuccess.invoke()
            } else {
                onError.invoke()
            }
            result
        } catch (_: Exception) {
            onError.invoke()
            null
        }
    }

    suspend fun requestCurrencyRate(jsonString: String): String? {
        // The JSON string is passed through, and the answer comes back as a String with no parsing
        // here.
        return awaitTryOrNull {
            awaitCallback { callback: BCCallback<String> ->
                tokenManager.requestCurrencyRate(
                    jsonString,
                    callback
                )
            }
        }
    }

    // ================================
    // MARK: - Suggestions
    // ================================

    suspend fun requestMerchantSuggestions(): List<MerchantSuggestionDto>? {
        // Each BCMerchantSuggestion is mapped to its DTO. Any failure gives null, which stays
        // distinct from the empty list returned when the request succeeds with no suggestions.
        return try {
            val response = awaitCallback { callback: BCCallback<List<BCMerchantSuggestion>> ->
                tokenManager.requestMerchantSuggestions(callback)
            }
            response.map { it.toDto() }
        } catch (_: Exception) {
            null
        }
    }

    suspend fun requestAiMerchantSuggestions(request: BCAiMerchantSuggestionsRequest): BCAiMerchantSuggestionResponse {
        // Failure gives a response with an empty list, so the caller sees no suggestions instead
        // of an error.
        return try {
            awaitCallback { callback: BCCallback<BCAiMerchantSuggestionResponse> ->
                tokenManager.requestAiMerchantSuggestions(request, callback)
            }
        } catch (_: Exception) {
            BCAiMerchantSuggestionResponse(emptyList())
        }
    }

    suspend fun requestMerchantSuggestionBanners(): BCMerchantSuggestionBanners {
        // Same fallback as the AI suggestions: an empty banner list on any failure.
        return try {
            awaitCallback { callback: BCCallback<BCMerchantSuggestionBanners> ->
                tokenManager.requestMerchantSuggestionBanners(callback)
            }
        } catch (_: Exception) {
            BCMerchantSuggestionBanners(emptyList())
        }
    }

    // ================================
    // MARK: - Event Handling
    // ================================

    val customSettings: List<BCCardMenuSectionItem>
        get() {
            // Empty when no settings provider is registered or when the value it gives is null.
            return providerRepository.getSettingsProvider()?.customSettings ?: emptyList()
        }

    // ================================
    // MARK: - Notifications
    // ================================

    suspend fun requestInAppNotifications(payload: LinkedHashMap<String, Any>): String? {
        // The payload map is passed as given, and the String answer is returned unparsed.
        return awaitTryOrNull {
            awaitCallback { callback: BCCallback<String> ->
                tokenManager.requestInAppNotifications(
                    payload,
                    callback
                )
            }
        }
    }

    suspend fun sendInAppNotificationAcknowledgement(payload: LinkedHashMap<String, Any>) {
        // The result of the acknowledgement is discarded.
        awaitTryOrNull {
            awaitCallback { callback: BCCallback<Unit> ->
                tokenManager.acknowledgeInAppNotifications(
                    payload,
                    callback
                )
            }
        }
    }

    // ================================
    // MARK: - Provider Callbacks
    // ================================
    suspend fun requestCountries(): String? {
        // Returns the country data as the token manager's String, wrapped in awaitTryOrNull.
        return awaitTryOrNull {
            awaitCallback { callback: BCCallback<String> ->
                tokenManager.requestCountries(
                    callback
                )
            }
        }
    }

    suspend fun requestCountryConfig(country: String): String? {
        // Same as requestCountries, for a single country code passed through unchanged.
        return awaitTryOrNull {
            awaitCallback { callback: BCCallback<String> ->
                tokenManager.requestCountryConfig(
                    country,
                    callback
                )
            }
        }
    }

    /**
     * Recomputed on every read from the current config. Missing colors stay null, and the
     * background and button text colors are always null.
     */
    val welcomeConfig: WelcomeConfigDto
        get() {
            // Colors become hex strings with a leading # and no alpha channel.
            val primaryColor =
                settingsRepository.config.welcomePagePrimaryColor?.let {
                    it.toHexColorStringWithoutAlpha(includeHexSymbol = true)
                }
            // The config's secondary color fills secondaryColor.
            val separatorColor =
                settingsRepository.config.welcomePageSecondaryColor?.let {
                    it.toHexColorStringWithoutAlpha(includeHexSymbol = true)
                }

            val welcomeTheme = WelcomeThemeDto(
                viewBackgroundColor = null,
                primaryColor = primaryColor,
                secondaryColor = separatorColor,
                buttonTextColor = null)

            val video = settingsRepository
                .config
                .welcomePageVideo

            // runBlocking holds the thread reading this property until the configured video is
            // encoded. With no video configured, no encoding runs and the field is null.
            val encodedVideo = video?.let { runBlocking { context.encodeVideoAtUrlToBase64(it) } }
            val isVideoLooping = settingsRepository.config.isVideoLooping
            val isVideoAutoPlaying = settingsRepository.config.isVideoAutoPlaying

            return WelcomeConfigDto(welcomeTheme, encodedVideo, isVideoLooping, isVideoAutoPlaying)
        }
}
