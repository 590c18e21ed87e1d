/*
 * Turns numbered commands that arrive with a string payload into typed events, with one subclass
 * for each command number. valueOf matches the number exactly and builds the event in one of four
 * ways: a shared singleton that ignores the payload, a wrapper around the raw string, a Boolean
 * parsed with toBoolean, or a DTO decoded from JSON with fromJsonToClass. A failed decode is
 * logged through Timber and turned into an UnknownEvent that keeps the raw payload, so a malformed
 * payload gives an event rather than an exception. Numbers without a branch also give
 * UnknownEvent. Each subclass fixes its number in the superclass constructor, and code and value
 * report it back. So every command number is written twice, once in the subclass declaration and
 * once in the valueOf branch, and the two must be changed together.
 */
package at.privatra.sdk.bluecodesdk.rust

import at.privatra.sdk.bluecodesdk.rust.dtos.AuthorisationApprovedDto
import at.privatra.sdk.bluecodesdk.rust.dtos.AuthorisationCanceledDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CancelLocalPushNotificationDto
import at.privatra.sdk.bluecodesdk.rust.dtos.ComponentLayoutSizeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CountryCodeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomLayoutComponentDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomMenuSectionItemDto
import at.privatra.sdk.bluecodesdk.rust.dtos.DatabaseConnectionDto
import at.privatra.sdk.bluecodesdk.rust.dtos.HapticFeedbackDto
import at.privatra.sdk.bluecodesdk.rust.dtos.InAppNotificationAcknowledgementDto
import at.privatra.sdk.bluecodesdk.rust.dtos.InAppNotificationRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.LocalPushNotificationDto
import at.privatra.sdk.bluecodesdk.rust.dtos.LocationConfigDto
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenApprovedDto
import at.privatra.sdk.bluecodesdk.rust.dtos.MerchantTokenCanceledDto
import at.privatra.sdk.bluecodesdk.rust.dtos.NativeUiTranslationProviderDto
import at.privatra.sdk.bluecodesdk.rust.dtos.NfcRequestInfoDto
import at.privatra.sdk.bluecodesdk.rust.dtos.OpenBottomSheetDto
import at.privatra.sdk.bluecodesdk.rust.dtos.OpenSystemSettingsDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentApprovedDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentCanceledDto
import at.privatra.sdk.bluecodesdk.rust.dtos.PermissionRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.QrCodeInfoRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.RemoteAiMerchantSuggestionsRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.RequestAmountModifiersDto
import at.privatra.sdk.bluecodesdk.rust.dtos.ReuseableMerchantTokenDto
import at.privatra.sdk.bluecodesdk.rust.dtos.ScannedQRCodeDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SdkSessionDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SetVasDragHandlerHeightDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SetVasFullscreenDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SetupNewPinDto
import at.privatra.sdk.bluecodesdk.rust.dtos.SetupPinDto
import at.privatra.sdk.bluecodesdk.rust.dtos.TelemetryRequestDto
import at.privatra.sdk.bluecodesdk.rust.dtos.TrackingEventDto
import at.privatra.sdk.bluecodesdk.rust.dtos.TrackingEventTypesDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.fromJsonToClass
import at.privatra.sdk.bluecodesdk.rust.models.WebViewResourceType
import timber.log.Timber

sealed class BridgeEvent(@JvmField val code: Int) {
    /**
     * Code 0 comes only from command 0. Decode failures in other branches never produce it; they
     * produce UnknownEvent.
     */
    class ErrorEvent(val payload: String) : BridgeEvent(0)
    /**
     * Code 1 is also the fallback. valueOf returns it for command 1, for any number without a
     * branch, and for any payload that fails to decode. Its code is always 1, so the original
     * command number is lost and only the raw payload string survives.
     */
    class UnknownEvent(val payload: String) : BridgeEvent(1)
    class SetDebugState(val payload: String) : BridgeEvent(2)
    /**
     * Events without data are data objects: each is one shared instance, equals compares by type,
     * and toString prints the bare name. valueOf ignores the payload for all of them.
     */
    data object GetDebugState : BridgeEvent(3)
    /**
     * The PIN arrives as JSON and is unpacked from SetupPinDto into two plain fields, so the DTO
     * itself is not kept on the event.
     */
    class SetupPin(val pin: String, val enableBiometrics: Boolean) : BridgeEvent(4)
    class EnterPin(val payload: String) : BridgeEvent(5)
    data object RequestOfflineCards : BridgeEvent(6)
    data object RequestOnlineCards : BridgeEvent(7)
    class OpenBottomSheet(val payload: OpenBottomSheetDto) : BridgeEvent(8)
    data object CloseBottomSheet : BridgeEvent(9)
    data object ResetPrivatra : BridgeEvent(10)
    /**
     * The flag comes from toBoolean, so it is false for every payload except a case-insensitive
     * true.
     */
    class RequestTutorialData(val payload: Boolean) : BridgeEvent(11)
    class ProcessQrCode(val payload: ScannedQRCodeDto) : BridgeEvent(12)
    class PaymentApproved(val payload: PaymentApprovedDto) : BridgeEvent(13)
    class PaymentCanceled(val payload: PaymentCanceledDto) : BridgeEvent(14)
    /**
     * Unlike its neighbours, this is a plain object, not a data object. It is still a single
     * instance, but its toString prints the default class name with a hash code instead of the
     * bare name.
     */
    object RequestSettings : BridgeEvent(15)
    class SaveCurrentCardIndex(val payload: String) : BridgeEvent(16)
    data object MountVasWebView : BridgeEvent(17)
    data object UnmountVasWebView : BridgeEvent(18)
    data object HideVasWebView : BridgeEvent(19)
    data object ShowVasWebView : BridgeEvent(20)
    /**
     * resourceType is not null. valueOf substitutes WebViewResourceType.UNKNOWN when the lookup
     * finds nothing for the payload.
     */
    class EstablishedEventSubscriptions(val resourceType: WebViewResourceType) : BridgeEvent(21)
    class SetComponentLayoutSize(val payload: ComponentLayoutSizeDto) : BridgeEvent(22)
    class ShouldEnableSound(val payload: Boolean) : BridgeEvent(23)
    class ShouldEnableVibration(val payload: Boolean) : BridgeEvent(24)
    class ShouldEnableFaceId(val payload: Boolean) : BridgeEvent(25)
    class ShouldEnableTouchId(val payload: Boolean) : BridgeEvent(26)
    data object AcceptLegalAgreement : BridgeEvent(27)
    data object RequestNetworkConnectivityType : BridgeEvent(28)
    class OpenExternalBrowser(val externalUrl: String) : BridgeEvent(29)
    class CanPayResult(val payload: Boolean) : BridgeEvent(30)
    class RemoveCard(val cardId: String) : BridgeEvent(31)
    data object RequestPinChange : BridgeEvent(32)
    /**
     * Takes the payload as a raw String, unlike the Boolean toggles above it, so the handler must
     * parse it itself.
     */
    class ShouldEnableBiometrics(val payload: String) : BridgeEvent(33)
    class RequestActionAuthorization(val payload: String) : BridgeEvent(34)
    data object UnlockWithBiometrics : BridgeEvent(35)
    /**
     * Numbering jumps from 35 to 37 here and from 40 to 44 further down. Commands 36, 41, 42 and
     * 43 have no subclass, and valueOf sends them to UnknownEvent.
     */
    class SetNativeUiTranslationProvider(val payload: NativeUiTranslationProviderDto) : BridgeEvent(37)
    class SetNewPin(val oldPin: String, val newPin: String) : BridgeEvent(38)
    class MerchantTokenApproved(val payload: MerchantTokenApprovedDto) : BridgeEvent(39)
    class MerchantTokenCanceled(val payload: MerchantTokenCanceledDto) : BridgeEvent(40)
    data object RequestLockSdk : BridgeEvent(44)
    class SendTrackingEvent(val payload: TrackingEventDto) : BridgeEvent(45)
    class RequestPermission(val payload: PermissionRequestDto) : BridgeEvent(46)
    class CustomSettingsItemClicked(val payload: CustomMenuSectionItemDto) : BridgeEvent(47)
    class SendLocalPushNotification(val payload: LocalPushNotificationDto) : BridgeEvent(48)
    data object PinViewDidMount : BridgeEvent(49)
    class MountCustomLayoutComponent(val payload: CustomLayoutComponentDto) : BridgeEvent(50)
    class UnmountCustomLayoutComponent(val payload: CustomLayoutComponentDto) : BridgeEvent(51)
    class ShowCustomLayoutComponent(val payload: CustomLayoutComponentDto) : BridgeEvent(52)
    class HideCustomLayoutComponent(val payload: CustomLayoutComponentDto) : BridgeEvent(53)
    data object SdkReload : BridgeEvent(54)
    class SetVasFullscreen(val payload: Boolean) : BridgeEvent(55)
    /**
     * height is the value field of the decoded SetVasDragHandlerHeightDto, not the payload text,
     * so the payload must be JSON for that DTO.
     */
    class SetVasDragHandlerHeight(val height: Int) : BridgeEvent(56)
    data object RequireNewBluecodes : BridgeEvent(57)
    /**
     * The deep-link events on this line and the next keep the payload text unparsed.
     */
    class SetVasDeepLink(val payload: String) : BridgeEvent(58)
    class SetSettingsDeepLink(val payload: String) : BridgeEvent(59)
    data object RequestHasOnboardedCard : BridgeEvent(60)
    class AuthorisationCanceled(val payload: AuthorisationCanceledDto) : BridgeEvent(61)
    class AuthorisationApproved(val payload: AuthorisationApprovedDto) : BridgeEvent(62)
    class RequestCurrentLocation(val payload: LocationConfigDto) : BridgeEvent(63)
    data object RequestMerchantSuggestions : BridgeEvent(64)
    class SendTelemetryRequest(val payload: TelemetryRequestDto) : BridgeEvent(65)
    class SetVasMerchant(val payload: String) : BridgeEvent(66)
    data object RequestRemoteMerchantSuggestions : BridgeEvent(67)
    class SetCurrentContractInfo(val payload: String) : BridgeEvent(68)
    data object SaveCurrentRendererTabId : BridgeEvent(69)
    class DebugLog(val payload: String) : BridgeEvent(70)
    class SetDatabaseConnectionResult(val payload: DatabaseConnectionDto) : BridgeEvent(71)
    class AddTelemetryEvent(val payload: String) : BridgeEvent(72)
    /**
     * Codes 73 to 78 all decode the same NfcRequestInfoDto and keep only its cardId, so each of
     * these events holds just the card identifier string.
     */
    class RequestSetupNfcOnboarding(val cardId: String) : BridgeEvent(73)
    class RequestCancelNfcOnboarding(val cardId: String) : BridgeEvent(74)
    class RequestNfcPayment(val cardId: String) : BridgeEvent(75)
    class RequestCancelNfcPayment(val cardId: String) : BridgeEvent(76)
    class RequestRemoveNfcPayment(val cardId: String) : BridgeEvent(77)
    class RequestNfcCardInfo(val cardId: String) : BridgeEvent(78)
    data object RequestMerchantSuggestionBanners : BridgeEvent(79)
    data object CardsWillExpire : BridgeEvent(80)
    data object RequestLegalConfig : BridgeEvent(81)
    class CancelLocalPushNotification(val payload: CancelLocalPushNotificationDto) : BridgeEvent(82)
    class SetVasHostConfig(val payload: String) : BridgeEvent(83)
    class RequestSdkSettings(val payload: String) : BridgeEvent(84)
    class OpenSystemSettings(val payload: OpenSystemSettingsDto) : BridgeEvent(85)
    class SetSdkSettings(val payload: String) : BridgeEvent(86)
    class RequestShortcutConfig(val payload: String) : BridgeEvent(87)
    class SaveShortcutConfig(val payload: String) : BridgeEvent(88)
    data object RequestInitialiseNfcWallet : BridgeEvent(89)
    class RequestRemoteAiMerchantSuggestions(val payload: RemoteAiMerchantSuggestionsRequestDto) : BridgeEvent(90)
    class ExecuteHapticFeedback(val payload: HapticFeedbackDto) : BridgeEvent(91)
    class ReuseableMerchantTokenConfirmed(val payload: ReuseableMerchantTokenDto) : BridgeEvent(92)
    class ReuseableMerchantTokenCanceled(val payload: ReuseableMerchantTokenDto) : BridgeEvent(93)
    data object RequestVasUrl : BridgeEvent(94)
    data object RequestCountries : BridgeEvent(95)
    class RequestCountryConfig(val payload: CountryCodeDto) : BridgeEvent(96)
    class RequestCurrencyExchangeRate(val payload: CountryCodeDto) : BridgeEvent(97)
    class SetCountryCode(val payload: CountryCodeDto) : BridgeEvent(98)
    class RequestOfflineCountryConfig(val payload: String) : BridgeEvent(99)
    class SetOfflineCountryConfig(val payload: String) : BridgeEvent(100)
    class BluescanEvent(val payload: String) : BridgeEvent(101)
    class RequestQrCodeInfo(val payload: QrCodeInfoRequestDto) : BridgeEvent(102)
    class RequestInAppNotifications(val payload: InAppNotificationRequestDto) : BridgeEvent(103)
    class SendInAppNotificationAcknowledgement(val payload: InAppNotificationAcknowledgementDto) : BridgeEvent(104)
    data object OpenInAppNotificationInbox: BridgeEvent(105)
    /**
     * The session request keeps its payload as text, while setting a session on the next line
     * carries a decoded SdkSessionDto.
     */
    class RequestSdkSession(val payload: String) : BridgeEvent(106)
    class SetSdkSession(val payload: SdkSessionDto) : BridgeEvent(107)
    class SetLastPaymentDetails(val payload: String) : BridgeEvent(108)
    class GetLastPaymentDetails(val payload: String) : BridgeEvent(109)
    class RequestAmountModifiers(val payload: RequestAmountModifiersDto) : BridgeEvent(110)
    companion object {
        /**
         * Maps one command number and its payload to an event by exact match. Examples:
         * valueOf(23, "TRUE") gives ShouldEnableSound(true), valueOf(23, "1") gives
         * ShouldEnableSound(false), valueOf(12, "not json") logs and gives UnknownEvent("not
         * json"), and valueOf(36, "x") gives UnknownEvent("x"). String-carrying events receive the
         * payload unchanged, an empty string included.
         */
        fun valueOf(command: Int, payload: String): BridgeEvent {
            // Every branch yields an event. Each try is an expression whose catch yields
            // UnknownEvent, so the when as a whole has type BridgeEvent and is returned directly.
            return when (command) {
                0 -> ErrorEvent(payload)
                1 -> UnknownEvent(payload)
                2 -> SetDebugState(payload)
                3 -> GetDebugState
                // Decoding pattern used by every JSON branch: fromJsonToClass reads the payload,
                // then the cast checks the result type. Any Exception from either step is caught,
                // including the cast failing on a null or differently typed result. Errors such as
                // OutOfMemoryError are not Exceptions and still propagate.
                4 -> try {
                    val setupPinDto =
                        payload.fromJsonToClass(SetupPinDto::class.java) as SetupPinDto
                    SetupPin(setupPinDto.pin, setupPinDto.enableBiometrics)
                } catch (e: Exception) {
                    // The log line holds only the DTO name. The payload, which here carries a PIN,
                    // is not logged, but it is handed on inside the returned UnknownEvent, so
                    // whoever handles UnknownEvent receives the undecoded text.
                    Timber.e("Failed to decode SetupPinDto.")
                    UnknownEvent(payload)
                }
                5 -> EnterPin(payload)
                6 -> RequestOfflineCards
                7 -> RequestOnlineCards
                8 -> try {
                    val openBottomSheetDto =
                        payload.fromJsonToClass(OpenBottomSheetDto::class.java) as OpenBottomSheetDto
                    OpenBottomSheet(openBottomSheetDto)
                } catch (e: Exception) {
                    Timber.e("Failed to decode OpenBottomSheetDto.")
                    UnknownEvent(payload)
                }
                9 -> CloseBottomSheet
                10 -> ResetPrivatra
                // toBoolean is true only for the text true in any letter case. Every other
                // payload, such as "1", "yes" or an empty string, becomes false, so this branch
                // cannot fail.
                11 -> RequestTutorialData(payload.toBoolean())
                12 -> try {
                    val scannedQRCodeDto =
                        payload.fromJsonToClass(ScannedQRCodeDto::class.java) as ScannedQRCodeDto
                    ProcessQrCode(scannedQRCodeDto)
                } catch (e: Exception) {
                    Timber.e("Failed to decode ScannedQRCodeDto.")
                    UnknownEvent(payload)
                }
                13 -> try {
                    val paymentConfirmationDto =
                        payload.fromJsonToClass(PaymentApprovedDto::class.java) as PaymentApprovedDto
                    PaymentApproved(paymentConfirmationDto)
                } catch (e: Exception) {
                    // The log text names PaymentConfirmationDto rather than PaymentApprovedDto, so
                    // that is the string to search for in logs.
                    Timber.e("Failed to decode PaymentConfirmationDto.")
                    UnknownEvent(payload)
                }
                14 -> try {
                    val paymentCanceledDto =
                        payload.fromJsonToClass(PaymentCanceledDto::class.java) as PaymentCanceledDto
                    PaymentCanceled(paymentCanceledDto)
                } catch (e: Exception) {
                    // The log text here is PaymentCancelDto, not the decoded class name
                    // PaymentCanceledDto.
                    Timber.e("Failed to decode PaymentCancelDto.")
                    UnknownEvent(payload)
                }
                15 -> RequestSettings
                16 -> SaveCurrentCardIndex(payload)
                17 -> MountVasWebView
                18 -> UnmountVasWebView
                19 -> HideVasWebView
                20 -> ShowVasWebView
                // The payload is lowercased with Kotlin's locale-independent lowercase before
                // lookup, so "ABC" and "abc" resolve alike. A null result falls back to UNKNOWN.
                // This branch has no catch and no UnknownEvent fallback.
                21 ->
                    EstablishedEventSubscriptions(
                        WebViewResourceType.firstOrNull(payload.lowercase())
                            ?: WebViewResourceType.UNKNOWN,
                    )
                22 -> try {
                    val componentLayoutSizeDto =
                        payload.fromJsonToClass(ComponentLayoutSizeDto::class.java) as ComponentLayoutSizeDto
                    SetComponentLayoutSize(componentLayoutSizeDto)
                } catch (e: Exception) {
                    Timber.e("Failed to decode ComponentLayoutSizeDto.")
                    UnknownEvent(payload)
                }
                // Codes 23 to 26 read a bare boolean string with toBoolean. A payload of "True"
                // enables the setting, and anything other than a case-insensitive true disables
                // it.
                23 -> ShouldEnableSound(payload.toBoolean())
                24 -> ShouldEnableVibration(payload.toBoolean())
                25 -> ShouldEnableFaceId(payload.toBoolean())
                26 -> ShouldEnableTouchId(payload.toBoolean())
                27 -> AcceptLegalAgreement
                28 -> RequestNetworkConnectivityType
                29 -> OpenExternalBrowser(payload)
                // Same toBoolean rule: any payload other than a case-insensitive true gives
                // CanPayResult(false).
                30 -> CanPayResult(payload.toBoolean())
                31 -> RemoveCard(payload)
                32 -> RequestPinChange
                // Code 33 is passed on as text and is not run through toBoolean like 23 to 26.
                33 -> ShouldEnableBiometrics(payload)
                34 -> RequestActionAuthorization(payload)
                35 -> UnlockWithBiometrics
                // No branch exists for 36; that number reaches else.
                37 -> try {
                    val dto =
                        payload.fromJsonToClass(NativeUiTranslationProviderDto::class.java) as NativeUiTranslationProviderDto
                    SetNativeUiTranslationProvider(dto)
                } catch (e: Exception) {
                    Timber.e("Failed to decode NativeUiTranslationProviderDto.")
                    UnknownEvent(payload)
                }
                // Both PINs are copied out of SetupNewPinDto into separate fields, and the DTO
                // itself is dropped.
                38 -> try {
                    val setupNewPinDto =
                        payload.fromJsonToClass(SetupNewPinDto::class.java) as SetupNewPinDto
                    SetNewPin(setupNewPinDto.oldPin, setupNewPinDto.newPin)
                } catch (e: Exception) {
                    Timber.e("Failed to decode SetupNewPinDto.")
                    UnknownEvent(payload)
                }
                39 -> try {
                    val merchantTokenApprovedDto =
                        payload.fromJsonToClass(MerchantTokenApprovedDto::class.java) as MerchantTokenApprovedDto
                    MerchantTokenApproved(merchantTokenApprovedDto)
                } catch (e: Exception) {
                    Timber.e("Failed to decode MerchantTokenApprovedDto.")
                    UnknownEvent(payload)
                }
                40 -> try {
                    val merchantTokenCanceledDto =
                        payload.fromJsonToClass(MerchantTokenCanceledDto::class.java) as MerchantTokenCanceledDto
                    MerchantTokenCanceled(merchantTokenCanceledDto)
                } catch (e: Exception) {
                    Timber.e("Failed to decode MerchantTokenCanceledDto.")
                    UnknownEvent(payload)
                }
                // Codes 41 to 43 have no branch and fall through to UnknownEvent.
                44 -> RequestLockSdk
                45 -> try {
                    // After decoding, a missing eventType is replaced through copy with
                    // UNKNOWN_TRACKING_EVENT_TYPE, so handlers of SendTrackingEvent see a non-null
                    // eventType. An object that already has a type is passed on as it is. Example:
                    // a payload without eventType yields a copy whose eventType is the unknown
                    // marker and whose other fields are unchanged.
                    val trackingEventDto = (payload.fromJsonToClass(TrackingEventDto::class.java) as TrackingEventDto).let {
                        if (it.eventType == null) {
                            it.copy(eventType = TrackingEventTypesDto.UNKNOWN_TRACKING_EVENT_TYPE)
                        } else {
                            it
                        }
                    }
                    SendTrackingEvent(trackingEventDto)
                } catch (e: Exception) {
                    Timber.e("Failed to decode TrackingEventDto.")
                    UnknownEvent(payload)
                }
                46 -> try {
                    val permissionRequestDto =
                        payload.fromJsonToClass(PermissionRequestDto::class.java) as PermissionRequestDto
                    RequestPermission(permissionRequestDto)
                } catch (e: Exception) {
                    Timber.e("Failed to decode PermissionRequestDto.")
                    UnknownEvent(payload)
                }
                47 -> try {
                    val customSettingsItemDto =
                        payload.fromJsonToClass(CustomMenuSectionItemDto::class.java) as CustomMenuSectionItemDto
                    CustomSettingsItemClicked(customSettingsItemDto)
                } catch (e: Exception) {
                    Timber.e("Failed to decode CustomMenuSectionItemDto.")
                    UnknownEvent(payload)
                }
                48 -> try {
                    val dto =
                        payload.fromJsonToClass(LocalPushNotificationDto::class.java) as LocalPushNotificationDto
                    SendLocalPushNotification(dto)
                } catch (e: Exception) {
                    // This log names the event, SendLocalPushNotification, rather than the DTO.
                    Timber.e("Failed to decode SendLocalPushNotification")
                    UnknownEvent(payload)
                }
                49 -> PinViewDidMount
                // Codes 50 to 53 decode the same CustomLayoutComponentDto and differ only in the
                // event they build. Their log texts are identical, so a logged failure does not
                // show which of the four commands failed.
                50 ->
                    try {
                        val componentDto =
                            payload.fromJsonToClass(CustomLayoutComponentDto::class.java) as CustomLayoutComponentDto
                        MountCustomLayoutComponent(componentDto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode CustomLayoutComponent")
                        UnknownEvent(payload)
                    }
                51 ->
                    try {
                        val componentDto =
                            payload.fromJsonToClass(CustomLayoutComponentDto::class.java) as CustomLayoutComponentDto
                        UnmountCustomLayoutComponent(componentDto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode CustomLayoutComponent")
                        UnknownEvent(payload)
                    }
                52 ->
                    try {
                        val componentDto =
                            payload.fromJsonToClass(CustomLayoutComponentDto::class.java) as CustomLayoutComponentDto
                        ShowCustomLayoutComponent(componentDto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode CustomLayoutComponent")
                        UnknownEvent(payload)
                    }
                53 ->
                    try {
                        val componentDto =
                            payload.fromJsonToClass(CustomLayoutComponentDto::class.java) as CustomLayoutComponentDto
                        HideCustomLayoutComponent(componentDto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode CustomLayoutComponent")
                        UnknownEvent(payload)
                    }
                54 -> SdkReload
                // Fullscreen arrives as JSON with a value field, unlike the bare boolean strings
                // of 23 to 26, and only dto.value is kept.
                55 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(SetVasFullscreenDto::class.java) as SetVasFullscreenDto
                        SetVasFullscreen(dto.value)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode SetVasFullscreen")
                        UnknownEvent(payload)
                    }
                56 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(SetVasDragHandlerHeightDto::class.java
                            ) as SetVasDragHandlerHeightDto
                        SetVasDragHandlerHeight(dto.value)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode SetVasDragHandlerHeight")
                        UnknownEvent(payload)
                    }
                // Codes 57 to 60 need no decoding: 58 and 59 forward the payload text, and 57 and
                // 60 ignore it.
                57 -> RequireNewBluecodes
                58 -> SetVasDeepLink(payload)
                59 -> SetSettingsDeepLink(payload)
                60 -> RequestHasOnboardedCard
                61 ->
                    try {
                        val authorisationCanceledDto =
                            payload.fromJsonToClass(AuthorisationCanceledDto::class.java) as AuthorisationCanceledDto
                        AuthorisationCanceled(authorisationCanceledDto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode AuthorisationCanceledDto")
                        UnknownEvent(payload)
                    }
                62 ->
                    try {
                        val authorisationApprovedDto =
                            payload.fromJsonToClass(AuthorisationApprovedDto::class.java) as AuthorisationApprovedDto
                        AuthorisationApproved(authorisationApprovedDto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode AuthorisationApprovedDto")
                        UnknownEvent(payload)
                    }
                63 ->
                    try {
                        val config =
                            payload.fromJsonToClass(LocationConfigDto::class.java) as LocationConfigDto
                        RequestCurrentLocation(config)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode LocationConfigDto")
                        UnknownEvent(payload)
                    }
                64 -> RequestMerchantSuggestions
                65 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(TelemetryRequestDto::class.java) as TelemetryRequestDto
                        SendTelemetryRequest(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode TelemetryRequestDto")
                        UnknownEvent(payload)
                    }
                // Codes 66 to 70 likewise forward the raw text or ignore it; decoding resumes with
                // 71.
                66 -> SetVasMerchant(payload)
                67 -> RequestRemoteMerchantSuggestions
                68 -> SetCurrentContractInfo(payload)
                69 -> SaveCurrentRendererTabId
                70 -> DebugLog(payload)
                71 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(DatabaseConnectionDto::class.java) as DatabaseConnectionDto
                        SetDatabaseConnectionResult(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode DatabaseConnectionDto")
                        UnknownEvent(payload)
                    }
                72 -> AddTelemetryEvent(payload)
                // The log texts for 73 to 78 add the event name, so failures can be told apart.
                73 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(NfcRequestInfoDto::class.java) as NfcRequestInfoDto
                        RequestSetupNfcOnboarding(dto.cardId)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode NfcRequestInfoDto for RequestSetupNfcOnboarding")
                        UnknownEvent(payload)
                    }
                74 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(NfcRequestInfoDto::class.java) as NfcRequestInfoDto
                        RequestCancelNfcOnboarding(dto.cardId)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode NfcRequestInfoDto for RequestCancelNfcOnboarding")
                        UnknownEvent(payload)
                    }
                75 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(NfcRequestInfoDto::class.java) as NfcRequestInfoDto
                        RequestNfcPayment(dto.cardId)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode NfcRequestInfoDto for RequestNfcPayment")
                        UnknownEvent(payload)
                    }
                76 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(NfcRequestInfoDto::class.java) as NfcRequestInfoDto
                        RequestCancelNfcPayment(dto.cardId)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode NfcRequestInfoDto for RequestCancelNfcPayment")
                        UnknownEvent(payload)
                    }
                77 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(NfcRequestInfoDto::class.java) as NfcRequestInfoDto
                        RequestRemoveNfcPayment(dto.cardId)
                    } catch (e: Exception) {
                        // This message has no event suffix. It matches the common prefix of the
                        // other NFC messages, so a search for it finds all of them.
                        Timber.e("Failed to decode NfcRequestInfoDto")
                        UnknownEvent(payload)
                    }
                78 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(NfcRequestInfoDto::class.java) as NfcRequestInfoDto
                        RequestNfcCardInfo(dto.cardId)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode NfcRequestInfoDto for RequestNfcCardInfo")
                        UnknownEvent(payload)
                    }
                79 -> RequestMerchantSuggestionBanners
                80 -> CardsWillExpire
                81 -> RequestLegalConfig
                82 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(CancelLocalPushNotificationDto::class.java) as CancelLocalPushNotificationDto
                        CancelLocalPushNotification(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode CancelLocalPushNotificationDto")
                        UnknownEvent(payload)
                    }
                // Codes 83, 84, 86, 87 and 88 forward the payload text unparsed, leaving its
                // format to the handlers.
                83 -> SetVasHostConfig(payload)
                84 -> RequestSdkSettings(payload)
                85 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(OpenSystemSettingsDto::class.java) as OpenSystemSettingsDto
                        OpenSystemSettings(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode OpenSystemSettingsDto")
                        UnknownEvent(payload)
                    }
                86 -> SetSdkSettings(payload)
                87 -> RequestShortcutConfig(payload)
                88 -> SaveShortcutConfig(payload)
                89 -> RequestInitialiseNfcWallet
                90 ->
                    try {
                        val dto =
                            payload.fromJsonToClass(RemoteAiMerchantSuggestionsRequestDto::class.java) as RemoteAiMerchantSuggestionsRequestDto
                        RequestRemoteAiMerchantSuggestions(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode RemoteAiMerchantSuggestionsRequestDto")
                        UnknownEvent(payload)
                    }
                91 ->
                    try {
                        val dto = payload.fromJsonToClass(HapticFeedbackDto::class.java) as HapticFeedbackDto
                        ExecuteHapticFeedback(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode HapticFeedbackDto")
                        UnknownEvent(payload)
                    }
                // 92 and 93 decode the same ReuseableMerchantTokenDto. Only the command number
                // selects confirmed or canceled, and the log text marks which one failed.
                92 ->
                    try {
                        val dto = payload.fromJsonToClass(ReuseableMerchantTokenDto::class.java) as ReuseableMerchantTokenDto
                        ReuseableMerchantTokenConfirmed(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode ReuseableMerchantTokenDto - Confirmed state")
                        UnknownEvent(payload)
                    }
                93 ->
                    try {
                        val dto = payload.fromJsonToClass(ReuseableMerchantTokenDto::class.java) as ReuseableMerchantTokenDto
                        ReuseableMerchantTokenCanceled(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode ReuseableMerchantTokenDto - Cancelled state")
                        UnknownEvent(payload)
                    }
                94 -> RequestVasUrl
                95 -> RequestCountries
                // 96 to 98 share CountryCodeDto and the same log text, so a logged failure does
                // not show which of the three commands failed.
                96 ->
                    try {
                        val dto = payload.fromJsonToClass(CountryCodeDto::class.java) as CountryCodeDto
                        RequestCountryConfig(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode CountryCodeDto")
                        UnknownEvent(payload)
                    }
                97 ->
                    try {
                        val dto = payload.fromJsonToClass(CountryCodeDto::class.java) as CountryCodeDto
                        RequestCurrencyExchangeRate(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode CountryCodeDto")
                        UnknownEvent(payload)
                    }
                98 ->
                    try {
                        val dto = payload.fromJsonToClass(CountryCodeDto::class.java) as CountryCodeDto
                        SetCountryCode(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode CountryCodeDto")
                        UnknownEvent(payload)
                    }
                // Codes 99 to 101 forward the payload text unparsed.
                99 -> RequestOfflineCountryConfig(payload)
                100 -> SetOfflineCountryConfig(payload)
                101 -> BluescanEvent(payload)
                102 ->
                    try {
                        val dto = payload.fromJsonToClass(QrCodeInfoRequestDto::class.java) as QrCodeInfoRequestDto
                        RequestQrCodeInfo(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode QrCodeInfoRequestDto")
                        UnknownEvent(payload)
                    }
                103 ->
                    try {
                        val dto = payload.fromJsonToClass(InAppNotificationRequestDto::class.java) as InAppNotificationRequestDto
                        RequestInAppNotifications(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode InAppNotificationRequestDto")
                        UnknownEvent(payload)
                    }
                104 ->
                    try {
                        val dto = payload.fromJsonToClass(InAppNotificationAcknowledgementDto::class.java) as InAppNotificationAcknowledgementDto
                        SendInAppNotificationAcknowledgement(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode InAppNotificationAcknowledgementDto")
                        UnknownEvent(payload)
                    }
                // 105 ignores the payload. 106, 108 and 109 forward it as text, while 107 decodes
                // an SdkSessionDto.
                105 -> OpenInAppNotificationInbox
                106 -> RequestSdkSession(payload)
                107 ->
                    try {
                        val dto = payload.fromJsonToClass(SdkSessionDto::class.java) as SdkSessionDto
                        SetSdkSession(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode SdkSessionDto")
                        UnknownEvent(payload)
                    }
                108 -> SetLastPaymentDetails(payload)
                109 -> GetLastPaymentDetails(payload)
                // This is the highest known command. Any larger number, any negative number and
                // the gaps noted above reach else and become UnknownEvent, with the payload kept.
                110 ->
                    try {
                        val dto = payload.fromJsonToClass(RequestAmountModifiersDto::class.java) as RequestAmountModifiersDto
                        RequestAmountModifiers(dto)
                    } catch (e: Exception) {
                        Timber.e("Failed to decode RequestAmountModifiersDto")
                        UnknownEvent(payload)
                    }
                else -> UnknownEvent(payload)
            }
        }
    }

    val value: Int
        get() = code
}
