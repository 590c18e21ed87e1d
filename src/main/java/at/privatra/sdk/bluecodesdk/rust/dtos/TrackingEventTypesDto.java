/*
 * Lists the tracking event types that travel as JSON, each constant tied by @SerializedName to the
 * exact wire string Gson reads and writes. The same string is passed to the constructor and kept
 * in serializedName, so getSerializedName returns the wire name without reading annotations.
 * getEntries exposes all constants in declaration order. Gson matches incoming names exactly
 * against the annotation values, and its enum adapter yields null for a name no constant carries
 * rather than choosing UNKNOWN_TRACKING_EVENT_TYPE.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;

public enum TrackingEventTypesDto {
    @SerializedName("walletGenerated")
    WALLET_GENERATED("walletGenerated"),
    @SerializedName("onboardingStarted")
    ONBOARDING_STARTED("onboardingStarted"),
    @SerializedName("onboardingCompleted")
    ONBOARDING_COMPLETED("onboardingCompleted"),
    /**
     * ON_HAS_ONBOARDED_CARDS and ON_HAS_ONBOARDING_CARDS differ by one word only; keep them apart
     * when matching events.
     */
    @SerializedName("onHasOnboardedCards")
    ON_HAS_ONBOARDED_CARDS("onHasOnboardedCards"),
    @SerializedName("onHasOnboardingCards")
    ON_HAS_ONBOARDING_CARDS("onHasOnboardingCards"),
    @SerializedName("onUnlockSuccessful")
    ON_UNLOCK_SUCCESSFUL("onUnlockSuccessful"),
    @SerializedName("onUnlockFailed")
    ON_UNLOCK_FAILED("onUnlockFailed"),
    @SerializedName("onPrivatraExpired")
    ON_PRIVATRA_EXPIRED("onPrivatraExpired"),
    @SerializedName("onRequireAuthentication")
    ON_REQUIRE_AUTHENTICATION("onRequireAuthentication"),
    @SerializedName("onCantPay")
    ON_CANT_PAY("onCantPay"),
    @SerializedName("isLoading")
    IS_LOADING("isLoading"),
    @SerializedName("didFinishLoading")
    DID_FINISH_LOADING("didFinishLoading"),
    /**
     * The wire name writes qrCode in camel case although the constant is QRCODE_SCANNED; search by
     * the quoted string when tracing an event from JSON.
     */
    @SerializedName("qrCodeScanned")
    QRCODE_SCANNED("qrCodeScanned"),
    @SerializedName("confirmPayment")
    CONFIRM_PAYMENT("confirmPayment"),
    @SerializedName("confirmMerchantTokenRequest")
    CONFIRM_MERCHANT_TOKEN_REQUEST("confirmMerchantTokenRequest"),
    @SerializedName("merchantTokenStateUpdated")
    MERCHANT_TOKEN_STATE_UPDATED("merchantTokenStateUpdated"),
    @SerializedName("paymentSuccessful")
    PAYMENT_SUCCESSFUL("paymentSuccessful"),
    @SerializedName("paymentFailed")
    PAYMENT_FAILED("paymentFailed"),
    /**
     * These four authorisation constants carry an ON_ prefix in Java, while their wire names begin
     * with authorisation and have no on prefix.
     */
    @SerializedName("authorisationSuccessful")
    ON_AUTHORISATION_SUCCESSFUL("authorisationSuccessful"),
    @SerializedName("authorisationCanceledByUser")
    ON_AUTHORISATION_CANCELED_BY_USER("authorisationCanceledByUser"),
    @SerializedName("authorisationFailed")
    ON_AUTHORISATION_FAILED("authorisationFailed"),
    @SerializedName("authorisationConfirmedByUser")
    ON_AUTHORISATION_CONFIRMED_BY_USER("authorisationConfirmedByUser"),
    @SerializedName("onLastCardDeleted")
    ON_LAST_CARD_DELETED("onLastCardDeleted"),
    @SerializedName("onSdkReset")
    ON_SDK_RESET("onSdkReset"),
    @SerializedName("onOnboardingWillClose")
    ON_ONBOARDING_WILL_CLOSE("onOnboardingWillClose"),
    @SerializedName("onOnboardingDidClose")
    ON_ONBOARDING_DID_CLOSE("onOnboardingDidClose"),
    @SerializedName("onSettingsWillOpen")
    ON_SETTINGS_WILL_OPEN("onSettingsWillOpen"),
    @SerializedName("onSettingsDidOpen")
    ON_SETTINGS_DID_OPEN("onSettingsDidOpen"),
    @SerializedName("onSettingsWillClose")
    ON_SETTINGS_WILL_CLOSE("onSettingsWillClose"),
    @SerializedName("onSettingsDidClose")
    ON_SETTINGS_DID_CLOSE("onSettingsDidClose"),
    @SerializedName("onWalletGenerationFailed")
    ON_WALLET_GENERATION_FAILED("onWalletGenerationFailed"),
    @SerializedName("onWelcomeViewContinue")
    ON_WELCOME_VIEW_CONTINUE("onWelcomeViewContinue"),
    @SerializedName("onLegalViewAccepted")
    ON_LEGAL_VIEW_ACCEPTED("onLegalViewAccepted"),
    @SerializedName("onMountCustomLayoutComponents")
    ON_MOUNT_CUSTOM_LAYOUT_COMPONENTS("onMountCustomLayoutComponents"),
    @SerializedName("onUnmountCustomLayoutComponents")
    ON_UNMOUNT_CUSTOM_LAYOUT_COMPONENTS("onUnmountCustomLayoutComponents"),
    @SerializedName("onShowCustomLayoutComponents")
    ON_SHOW_CUSTOM_LAYOUT_COMPONENTS("onShowCustomLayoutComponents"),
    @SerializedName("onHideCustomLayoutComponents")
    ON_HIDE_CUSTOM_LAYOUT_COMPONENTS("onHideCustomLayoutComponents"),
    @SerializedName("onNetworkConnectionIsOffline")
    ON_NETWORK_CONNECTION_IS_OFFLINE("onNetworkConnectionIsOffline"),
    @SerializedName("onNetworkConnectionIsOnline")
    ON_NETWORK_CONNECTION_IS_ONLINE("onNetworkConnectionIsOnline"),
    @SerializedName("onWaitingForUserConfirmation")
    ON_WAITING_FOR_USER_CONFIRMATION("onWaitingForUserConfirmation"),
    @SerializedName("onBankSearchDidLoad")
    ON_BANK_SEARCH_DID_LOAD("onBankSearchDidLoad"),
    @SerializedName("onBankSearchUserDidSelectIssuer")
    ON_BANK_SEARCH_USER_DID_SELECT_ISSUER("onBankSearchUserDidSelectIssuer"),
    @SerializedName("onBankSearchRedirectToExternalProvider")
    ON_BANK_SEARCH_REDIRECT_TO_EXTERNAL_PROVIDER("onBankSearchRedirectToExternalProvider"),
    /**
     * The next four wire names keep the spelling reuseable and drop the on prefix the constants
     * have; Gson maps them only on an exact match.
     */
    @SerializedName("reuseableMerchantTokenConfirmedByUser")
    ON_REUSEABLE_MERCHANT_TOKEN_CONFIRMED_BY_USER("reuseableMerchantTokenConfirmedByUser"),
    @SerializedName("reuseableMerchantTokenCanceledByUser")
    ON_REUSEABLE_MERCHANT_TOKEN_CANCELED_BY_USER("reuseableMerchantTokenCanceledByUser"),
    @SerializedName("reuseableMerchantTokenDeclined")
    ON_REUSEABLE_MERCHANT_TOKEN_DECLINED("reuseableMerchantTokenDeclined"),
    @SerializedName("reuseableMerchantTokenApproved")
    ON_REUSEABLE_MERCHANT_TOKEN_APPROVED("reuseableMerchantTokenApproved"),
    @SerializedName("onPinViewDidMount")
    ON_PIN_VIEW_DID_MOUNT("onPinViewDidMount"),
    @SerializedName("onLegalViewDidMount")
    ON_LEGAL_VIEW_DID_MOUNT("onLegalViewDidMount"),
    @SerializedName("onWelcomeViewDidMount")
    ON_WELCOME_VIEW_DID_MOUNT("onWelcomeViewDidMount"),
    /**
     * An ordinary constant with its own wire name, reached only when that exact string arrives.
     */
    @SerializedName("unknownTrackingEventType")
    UNKNOWN_TRACKING_EVENT_TYPE("unknownTrackingEventType");

    /**
     * Built once at class init from values(), so getEntries returns the same list each time
     * instead of the fresh array values() creates on every call.
     */
    private static final EnumEntries<TrackingEventTypesDto> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String serializedName;

    TrackingEventTypesDto(String str) {
        this.serializedName = str;
    }

    public static EnumEntries<TrackingEventTypesDto> getEntries() {
        return $ENTRIES;
    }

    public final String getSerializedName() {
        return this.serializedName;
    }
}
