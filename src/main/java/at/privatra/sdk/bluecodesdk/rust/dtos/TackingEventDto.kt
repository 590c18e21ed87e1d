/*
 * Translates an internal tracking-event record into the public UI tracking-event model by
 * switching on its event type. Most types map to a fixed value that carries nothing from the
 * record. Seven types, covering onboarding completion, QR scanning, payment and merchant-token
 * steps, build a new event that holds the record's contractId. The unknown type maps to null. The
 * function keeps no state, so calls can happen in any order.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEvent
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnAuthorisationCanceledByUser
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnAuthorisationConfirmedByUser
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnAuthorisationFailed
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnAuthorisationSuccessful
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnBankSearchDidLoad
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnBankSearchRedirectToExternalProvider
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnBankSearchUserDidSelectIssuer
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPrivatraExpired
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnCantPay
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnConfirmMerchantTokenRequest
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnConfirmPayment
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnDidFinishLoading
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnHasOnboardedCards
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnHasOnboardingCards
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnHideCustomLayoutComponents
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnIsLoading
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnLastCardDeleted
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnLegalViewAccepted
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnLegalViewDidMount
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnMerchantTokenStateUpdated
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnMountCustomLayoutComponents
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnNetworkConnectionIsOffline
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnNetworkConnectionIsOnline
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnOnboardingCompleted
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnOnboardingDidClose
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnOnboardingStarted
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnOnboardingWillClose
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPaymentFailed
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPaymentSuccessful
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnPinViewDidMount
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnQrCodeScanned
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnRequireAuthentication
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnReuseableMerchantTokenApproved
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnReuseableMerchantTokenCanceledByUser
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnReuseableMerchantTokenConfirmedByUser
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnReuseableMerchantTokenDeclined
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnSdkReset
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnSettingsDidClose
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnSettingsDidOpen
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnSettingsWillClose
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnSettingsWillOpen
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnShowCustomLayoutComponents
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnUnlockFailed
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnUnlockSuccessful
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnUnmountCustomLayoutComponents
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnWaitingForUserConfirmation
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnWalletGenerated
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnWalletGenerationFailed
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnWelcomeViewContinue
import at.privatra.sdk.bluecodesdk.public_.models.BCUiTrackingEventOnWelcomeViewDidMount

/**
 * Returns the public event for eventType, or null, which only UNKNOWN_TRACKING_EVENT_TYPE
 * produces, so callers must handle a missing result. The when is used as an expression and has no
 * else branch, so it must name every TrackingEventTypesDto value. A type added there will not
 * compile until it gets a branch here, which keeps new types from being dropped without notice. Of
 * the receiver's fields, only eventType and contractId are read.
 */
fun TrackingEventDto.toBCUiTrackingEvent(): BCUiTrackingEvent? {
    return when (eventType) {
        // Branches like this one return a value referred to by its type name, so each call gives
        // the same value and nothing from the record is copied into it.
        TrackingEventTypesDto.WALLET_GENERATED -> BCUiTrackingEventOnWalletGenerated
        TrackingEventTypesDto.ONBOARDING_STARTED -> BCUiTrackingEventOnOnboardingStarted
        // Onboarding completion is the first of seven branches that build a new event on each call
        // and pass the record's contractId through unchanged. A record with ONBOARDING_COMPLETED
        // yields a fresh BCUiTrackingEventOnOnboardingCompleted holding that record's contractId.
        TrackingEventTypesDto.ONBOARDING_COMPLETED -> BCUiTrackingEventOnOnboardingCompleted(this.contractId)
        TrackingEventTypesDto.ON_HAS_ONBOARDED_CARDS -> BCUiTrackingEventOnHasOnboardedCards
        TrackingEventTypesDto.ON_HAS_ONBOARDING_CARDS -> BCUiTrackingEventOnHasOnboardingCards
        TrackingEventTypesDto.ON_UNLOCK_SUCCESSFUL -> BCUiTrackingEventOnUnlockSuccessful
        TrackingEventTypesDto.ON_UNLOCK_FAILED -> BCUiTrackingEventOnUnlockFailed
        TrackingEventTypesDto.ON_PRIVATRA_EXPIRED -> BCUiTrackingEventOnPrivatraExpired
        TrackingEventTypesDto.ON_REQUIRE_AUTHENTICATION -> BCUiTrackingEventOnRequireAuthentication
        TrackingEventTypesDto.ON_CANT_PAY -> BCUiTrackingEventOnCantPay
        TrackingEventTypesDto.IS_LOADING -> BCUiTrackingEventOnIsLoading
        TrackingEventTypesDto.DID_FINISH_LOADING -> BCUiTrackingEventOnDidFinishLoading
        // From here through PAYMENT_FAILED, every payment and merchant-token step also wraps
        // contractId, so each of these events carries the contract of the record it came from.
        TrackingEventTypesDto.QRCODE_SCANNED -> BCUiTrackingEventOnQrCodeScanned(this.contractId)
        TrackingEventTypesDto.CONFIRM_PAYMENT -> BCUiTrackingEventOnConfirmPayment(this.contractId)
        TrackingEventTypesDto.CONFIRM_MERCHANT_TOKEN_REQUEST -> BCUiTrackingEventOnConfirmMerchantTokenRequest(this.contractId)
        TrackingEventTypesDto.MERCHANT_TOKEN_STATE_UPDATED -> BCUiTrackingEventOnMerchantTokenStateUpdated(this.contractId)
        TrackingEventTypesDto.PAYMENT_SUCCESSFUL -> BCUiTrackingEventOnPaymentSuccessful(this.contractId)
        TrackingEventTypesDto.PAYMENT_FAILED -> BCUiTrackingEventOnPaymentFailed(this.contractId)
        // Unlike the payment outcomes above, the four authorisation outcomes carry no contractId;
        // each returns its fixed value.
        TrackingEventTypesDto.ON_AUTHORISATION_SUCCESSFUL -> BCUiTrackingEventOnAuthorisationSuccessful
        TrackingEventTypesDto.ON_AUTHORISATION_CANCELED_BY_USER -> BCUiTrackingEventOnAuthorisationCanceledByUser
        TrackingEventTypesDto.ON_AUTHORISATION_FAILED -> BCUiTrackingEventOnAuthorisationFailed
        TrackingEventTypesDto.ON_AUTHORISATION_CONFIRMED_BY_USER -> BCUiTrackingEventOnAuthorisationConfirmedByUser
        TrackingEventTypesDto.ON_LAST_CARD_DELETED -> BCUiTrackingEventOnLastCardDeleted
        TrackingEventTypesDto.ON_SDK_RESET -> BCUiTrackingEventOnSdkReset
        TrackingEventTypesDto.ON_ONBOARDING_WILL_CLOSE -> BCUiTrackingEventOnOnboardingWillClose
        TrackingEventTypesDto.ON_ONBOARDING_DID_CLOSE -> BCUiTrackingEventOnOnboardingDidClose
        TrackingEventTypesDto.ON_SETTINGS_WILL_OPEN -> BCUiTrackingEventOnSettingsWillOpen
        TrackingEventTypesDto.ON_SETTINGS_DID_OPEN -> BCUiTrackingEventOnSettingsDidOpen
        TrackingEventTypesDto.ON_SETTINGS_WILL_CLOSE -> BCUiTrackingEventOnSettingsWillClose
        TrackingEventTypesDto.ON_SETTINGS_DID_CLOSE -> BCUiTrackingEventOnSettingsDidClose
        TrackingEventTypesDto.ON_WALLET_GENERATION_FAILED -> BCUiTrackingEventOnWalletGenerationFailed
        TrackingEventTypesDto.ON_WELCOME_VIEW_CONTINUE -> BCUiTrackingEventOnWelcomeViewContinue
        TrackingEventTypesDto.ON_LEGAL_VIEW_ACCEPTED -> BCUiTrackingEventOnLegalViewAccepted
        // The four custom-layout types map one to one onto mount, unmount, show and hide values,
        // and none of them takes data from the record.
        TrackingEventTypesDto.ON_MOUNT_CUSTOM_LAYOUT_COMPONENTS -> BCUiTrackingEventOnMountCustomLayoutComponents
        TrackingEventTypesDto.ON_UNMOUNT_CUSTOM_LAYOUT_COMPONENTS -> BCUiTrackingEventOnUnmountCustomLayoutComponents
        TrackingEventTypesDto.ON_SHOW_CUSTOM_LAYOUT_COMPONENTS -> BCUiTrackingEventOnShowCustomLayoutComponents
        TrackingEventTypesDto.ON_HIDE_CUSTOM_LAYOUT_COMPONENTS -> BCUiTrackingEventOnHideCustomLayoutComponents
        TrackingEventTypesDto.ON_NETWORK_CONNECTION_IS_OFFLINE -> BCUiTrackingEventOnNetworkConnectionIsOffline
        TrackingEventTypesDto.ON_NETWORK_CONNECTION_IS_ONLINE -> BCUiTrackingEventOnNetworkConnectionIsOnline
        TrackingEventTypesDto.ON_WAITING_FOR_USER_CONFIRMATION -> BCUiTrackingEventOnWaitingForUserConfirmation
        // The three bank-search steps, load, issuer selection and redirect, each map to a fixed
        // value with no record data.
        TrackingEventTypesDto.ON_BANK_SEARCH_DID_LOAD -> BCUiTrackingEventOnBankSearchDidLoad
        TrackingEventTypesDto.ON_BANK_SEARCH_USER_DID_SELECT_ISSUER -> BCUiTrackingEventOnBankSearchUserDidSelectIssuer
        TrackingEventTypesDto.ON_BANK_SEARCH_REDIRECT_TO_EXTERNAL_PROVIDER -> BCUiTrackingEventOnBankSearchRedirectToExternalProvider
        // From here to WELCOME_VIEW_DID_MOUNT, the value is reached through a static INSTANCE
        // member rather than the bare type name. The result is still one shared value that holds
        // no record data.
        TrackingEventTypesDto.ON_REUSEABLE_MERCHANT_TOKEN_CONFIRMED_BY_USER -> BCUiTrackingEventOnReuseableMerchantTokenConfirmedByUser.INSTANCE
        TrackingEventTypesDto.ON_REUSEABLE_MERCHANT_TOKEN_CANCELED_BY_USER -> BCUiTrackingEventOnReuseableMerchantTokenCanceledByUser.INSTANCE
        TrackingEventTypesDto.ON_REUSEABLE_MERCHANT_TOKEN_DECLINED -> BCUiTrackingEventOnReuseableMerchantTokenDeclined.INSTANCE
        TrackingEventTypesDto.ON_REUSEABLE_MERCHANT_TOKEN_APPROVED -> BCUiTrackingEventOnReuseableMerchantTokenApproved.INSTANCE
        TrackingEventTypesDto.ON_PIN_VIEW_DID_MOUNT -> BCUiTrackingEventOnPinViewDidMount.INSTANCE
        TrackingEventTypesDto.ON_LEGAL_VIEW_DID_MOUNT -> BCUiTrackingEventOnLegalViewDidMount.INSTANCE
        TrackingEventTypesDto.ON_WELCOME_VIEW_DID_MOUNT -> BCUiTrackingEventOnWelcomeViewDidMount.INSTANCE
        // This is the only branch that yields null: an unknown type has no public event, so
        // nothing is created for it.
        TrackingEventTypesDto.UNKNOWN_TRACKING_EVENT_TYPE -> null
    }
}
