/*
 * Declares the token SDK's public API: setup and PIN or fingerprint unlock, cards and barcodes,
 * payments and notifications, promotions, legal terms, merchant and QR requests, and settings for
 * the wallet UI. Most asynchronous operations deliver their value or a BCTokenException through
 * BCTokenResultCallback. Instance keeps one lazily created BCTokenManagerImpl and hands it out
 * through get only once it is initialized. Environment maps PRODUCTION, SANDBOX and STAGING to
 * Android string resources for hosts and endpoints, and to a log level.
 */
package at.privatra.sdk.token;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public interface BCTokenManager {

    //region Interface

    int getLastCardIndex();

    void setCardIndex(int index);

    //endregion

    //region Callbacks

    void setResetCallback(BCTokenResetCallback callback);

    void setLoyalityCallback(BCTokenLoyalityCallback callback);

    void setPaymentCallback(at.privatra.sdk.token.BCTokenPaymentCallback callback);

    //endregion

    //region Config

    void reset() throws BCTokenException;

    //region Config.pin

    boolean isFingerprintAvailable();

    boolean deactivateFingerprint() throws BCTokenException;

    boolean isFingerprintActive() throws BCTokenException;

    int getNumOfFailedUnlocks() throws BCTokenException;

    int getNumOfMaxUnlockAttempts();

    int getPinLength() throws BCTokenException;

    String getPrivaTraID() throws BCTokenException;

    /**
     * The byte-array setupPin overloads differ only in how the user's name is given (one name, or
     * first and last name) and in the extra keyPin. The outcome arrives through the callback,
     * while BCTokenException is declared for errors raised directly.
     */
    void setupPin(byte[] pin, String name, boolean withFingerprint, BCTokenResultCallback<Boolean> callback) throws BCTokenException;

    void setupPin(byte[] pin, String firstName, String lastName, boolean withFingerprint, BCTokenResultCallback<Boolean> callback) throws BCTokenException;

    void setupPin(byte[] pin, String firstName, String lastName, boolean withFingerprint, byte[] keyPin, BCTokenResultCallback<Boolean> callback) throws BCTokenException;

    void changePin(byte[] oldPin, byte[] newPin, boolean withFingerprint, BCTokenResultCallback<Boolean> callback) throws BCTokenException;

    void unlockWithPin(byte[] pin, boolean withFingerprint, BCTokenResultCallback<Boolean> callback) throws BCTokenException;

    void unlockWithFingerprint(BCTokenFingerprintCallback callback) throws BCTokenException;

    void stopUnlockWithFingerprint() throws BCTokenException;

    //endregion

    //region Config.sdk_state

    BCSdkState getState();

    String getActiveUserId() throws BCTokenException;

    boolean isUnlocked();

    boolean lock() throws BCTokenException;

    //endregion

    //endregion

    //region API

    //region API.onboarding

    void requestOnboardingUrl(String token, BCTokenResultCallback<String> callback) throws BCTokenException;

    //endregion

    //region API.proxy

    void requestPortalUrlForCard(String cardId, String pin, BCPortalDeepLink deepLink, BCTokenResultCallback<String> callback) throws BCTokenException;

    //endregion

    //region API.barcode

    String requestBarcodeForCard(String cardId, BCTokenResultCallback<BCBarcode> callback) throws BCTokenException;

    //endregion

    //region API.cards

    void requestCardRequestToken(BCTokenResultCallback<String> callback) throws BCTokenException;

    void getNewCardUrl(BCTokenResultCallback<String> callback) throws BCTokenException;

    void getPortalUrl(BCTokenResultCallback<String> callback) throws BCTokenException;

    List<BCCard> getCards(BCTokenResultCallback<List<BCCard>> callback) throws BCTokenException;

    BCCard getCardDetail(String cardId, BCTokenResultCallback<BCCard> callback) throws BCTokenException;

    void getRetailerDetail(String retailerId, BCTokenResultCallback<BCRetailer> callback) throws BCTokenException;

    void removeCard(String cardId, BCTokenResultCallback<Boolean> callback) throws BCTokenException;

    //endregion

    //region API.notifications

    void acknowledgeNotification(long messageId, BCAcknowledgeType acknowledge, BCTokenResultCallback<Boolean> callback) throws BCTokenException;

    /**
     * The two approvePayment overloads report through different callbacks. The transaction-id form
     * gets a transaction id and name back, and the crypted-token form gets a Boolean.
     */
    void approvePayment(String transactionId, String pin, BCTokenApproveResultCallback callback) throws BCTokenException;

    void approvePayment(long expirationDate, String paymentTokenCrypted, int consumerResourceId,
                        BCTokenResultCallback<Boolean> callback) throws BCTokenException;

    void cancelPayment(long messageId, String paymentTokenCrypted, BCTokenResultCallback<Boolean> callback) throws BCTokenException;

    //endregion

    //region API.promotions

    void postPromotion(String couponCode, BCTokenResultCallback<BCTokenPromoResponse> callback) throws BCTokenException;

    /**
     * The returned type is the BCLoyaltyNotification class, whose isExpired applies the time and
     * fetch-count limits.
     */
    BCLoyaltyNotification getValidatedLoyaltyNotification();

    void clearLoyaltyNotification();

    //endregion

    //region API.terms_of_conditions

    void requestTermsOfConditionsUrl(BCTokenResultCallback<String> callback);

    //endregion

    //endregion

    //region Wallet SDK (UI SDK generation)

    /**
     * Creates the token manager of the UI SDK; init must run before any other call.
     */
    static BCTokenManager create() {
        // Each call builds a new BCTokenManagerImpl, which is a different object from the one
        // Instance holds and returns.
        return new BCTokenManagerImpl();
    }

    /**
     * The loyalty callback and the custom endpoint may be null. The two dark-mode flags can be
     * changed later through updateDarkMode.
     */
    void init(Context context, Environment environment, BCTokenResetCallback resetCallback,
              @Nullable BCTokenLoyalityCallback loyaltyCallback, BCDomain domain, @Nullable String customEndpoint,
              boolean appSupportsDarkMode, boolean forceDarkMode) throws BCTokenException;

    void setCustomLegalProvider(@Nullable BCCustomLegalProvider provider, @Nullable String sdkHost);

    Environment getEnvironment();

    void setFirebaseToken(@Nullable String token);

    void setSdkSessionId(String sdkSessionId);

    void updateDarkMode(boolean appSupportsDarkMode, boolean forceDarkMode);

    LocaleListCompat setLanguages(List<BCLanguage> languages);

    Map<String, String> getNfcEnrollments();

    void setNfcEnrollments(Map<String, String> enrollments);

    @Nullable
    BCUiSdkConfig getUiSdkConfig();

    boolean isShowDefaultCard();

    boolean isEnableExtendedCustomTextProvider();

    /**
     * kotlin.Unit as the result type means the callback's onResult carries no useful value, only
     * completion. The same holds for acknowledgeInAppNotifications.
     */
    void setupPin(String pin, String sdkHost, @Nullable String countryCode, boolean skipLogin,
                  BCTokenResultCallback<Unit> callback) throws BCTokenException;

    void unlock(String pin, Context context, BCTokenResultCallback<Boolean> callback);

    void unlockToActivateBiometrics(String pin, Context context, BCTokenResultCallback<Boolean> callback);

    void unlockWithBiometric(FragmentActivity activity, BCBiometricPromptInfo promptInfo,
                             BCTokenResultCallback<Boolean> callback);

    void requestChangePin(String oldPin, String newPin, Context context, BCTokenResultCallback<Boolean> callback);

    void requestLoyaltyClaimToken(BCTokenResultCallback<String> callback) throws BCTokenException;

    void requestSdkHostConfig(String sdkHost, BCTokenResultCallback<String> callback) throws BCTokenException;

    void hasCardsOnboarded(BCTokenResultCallback<List<BCCard>> callback);

    /**
     * This overload takes an SDK host and yields a Boolean, whereas the one above yields the card
     * list itself.
     */
    void hasCardsOnboarded(String sdkHost, BCTokenResultCallback<Boolean> callback);

    List<BCCard> getOfflineCards() throws BCTokenException;

    String requestOfflineBarcodeForCard(String cardReference) throws BCTokenException;

    String requestOfflineApBarcodeForCard(String cardReference) throws BCTokenException;

    void clearOfflineApBarcodeForCard(String cardReference) throws BCTokenException;

    /**
     * currentBarcode may be null. requestApBarcode below takes the same nullable argument.
     */
    void requestBarcode(String cardReference, @Nullable String currentBarcode, BCTokenResultCallback<BCBarcode> callback);

    void requestApBarcode(String cardReference, @Nullable String currentBarcode, BCTokenResultCallback<BCBarcode> callback);

    void requestCardMenu(Context context, BCTokenResultCallback<BCCardMenu> callback);

    void requestTutorial(BCTokenResultCallback<BCTutorial> callback);

    void requestNfcOnboarding(@Nullable String merchantId, BCTokenResultCallback<BCNfcOnboardingResponse> callback);

    void removeTravelNFC(String cardReference, BCTokenResultCallback<Boolean> callback);

    @Nullable
    BCLegal getLegal();

    void requestLegal(BCTokenResultCallback<BCLegal> callback);

    void acceptLegalTerms();

    void approveMerchantTokenRequest(String tokenRequestId, BCTokenResultCallback<Boolean> callback);

    void cancelMerchantTokenRequest(String tokenRequestId, BCTokenResultCallback<Boolean> callback);

    void confirmDMSRequest(String authorisationId, String uniqueRequestId, BCTokenResultCallback<Boolean> callback);

    void declineDMSRequest(String authorisationId, String uniqueRequestId, BCTokenResultCallback<Boolean> callback);

    void confirmReuseableMerchantTokenRequest(String tokenRequestId, String cardReference, String passphrase,
                                              BCTokenResultCallback<String> callback);

    void declineReuseableMerchantTokenRequest(String tokenRequestId, String cardReference,
                                              BCTokenResultCallback<String> callback);

    void postQRCode(String qrCode, @Nullable String token, BCTokenResultCallback<BCTokenQRCodeResponse> callback);

    void requestQrDetails(String checkinCode, BCTokenResultCallback<String> callback);

    void requestAmountModifiers(String identifier, BCTokenResultCallback<String> callback);

    void requestCountries(BCTokenResultCallback<String> callback);

    void requestCountryConfig(String countryCode, BCTokenResultCallback<String> callback);

    void requestCurrencyRate(String countryCode, BCTokenResultCallback<String> callback);

    void requestInAppNotifications(LinkedHashMap<String, Object> params, BCTokenResultCallback<String> callback);

    void acknowledgeInAppNotifications(LinkedHashMap<String, Object> params, BCTokenResultCallback<Unit> callback);

    void requestTelemetry(String sdkHost, Map<String, ?> telemetry, BCTokenResultCallback<Boolean> callback);

    void requestVASAssertion(String nonce, String claimToken, BCTokenResultCallback<String> callback);

    void requestMerchantSuggestions(BCTokenResultCallback<List<BCMerchantSuggestion>> callback);

    void requestAiMerchantSuggestions(BCAiMerchantSuggestionsRequest request,
                                      BCTokenResultCallback<BCAiMerchantSuggestionResponse> callback);

    void requestMerchantSuggestionBanners(BCTokenResultCallback<BCMerchantSuggestionBanners> callback);

    void getBottomSheetWebViewUrl(BCTokenResultCallback<String> callback);

    void requestDiscoverViewUrl(BCTokenResultCallback<String> callback);

    void requestTimelineViewUrl(BCTokenResultCallback<String> callback);

    void requestVasPaymentSuccessUrl(BCTokenResultCallback<String> callback);

    void requestMerchantTransaction(String url, LinkedHashMap<String, Object> body, String sdkHost,
                                    BCTokenResultCallback<BCTokenMerchantTransactionRegistered> callback);

    void requestMerchantTransactionStatus(String url, String correlationId, String sdkHost,
                                          BCTokenResultCallback<BCMerchantTransactionStatus> callback);

    //endregion

    //region Callbacks

    interface BCTokenResultCallback<T> {
        /**
         * The generic result channel for most operations here: values arrive in onResult and
         * failures arrive as a BCTokenException in onError.
         */
        void onResult(T result);
        void onError(BCTokenException exception);
    }

    /**
     * The callback passed to unlockWithFingerprint. It keeps the outcome of the fingerprint check
     * (succeeded, failed, error, cancelled) apart from the outcome of the unlock that follows it
     * (result or error).
     */
    interface BCTokenFingerprintCallback {
        void onAuthenticationSucceeded();
        void onAuthenticationFailed(BCTokenFingerprintException message);
        void onAuthenticationError(BCTokenFingerprintException message);
        void onUnlockResult(Boolean result);
        void onUnlockError(BCTokenException exception);
        /** Cancelled by the user; callers that do not care need not implement it. */
        default void onAuthenticationCancelled() {}
    }

    interface BCTokenApproveResultCallback {
        void onResult(String transactionId, String transactionName);
        void onError(BCTokenException exception);
    }

    /**
     * Registered through setPaymentCallback. The confirmation request passes the amount as an int
     * array, while the success and failure calls pass a single int.
     */
    interface BCTokenPaymentCallback {
        void onRequestPaymentConfirmation(String message, long credential, boolean orientation, int merchantCategoryCode,
                                          String paymentData, String currency, int[] amount);

        void onPaymentDidSucceed(String cardName, int amount, String currency, String message);

        void onPaymentDidFail(String cardName, int amount, String currency, String message);

        void onReceiveNotification(String title, long id, String request, String type, BCNotificationType buttonType);
    }

    /**
     * The signal carries no data. The notification itself is exposed as a BCLoyaltyNotification
     * through getValidatedLoyaltyNotification.
     */
    interface BCTokenLoyalityCallback {
        void onReceiveLoyaltyNotification();
    }

    /**
     * Implementers must supply onError and onResetInvalidKeystore. Both reset methods have
     * defaults, and the no-arg onReset does nothing, so a class that overrides the boolean form
     * without calling onReset() stops the no-arg form from being reached.
     */
    interface BCTokenResetCallback {
        default void onReset() {}

        /**
         * The manager reports resets here; by default this is handed on to onReset().
         *
         * @param resetDeregisteredCards true when the reset follows an NFC unlock that timed out
         */
        default void onReset(boolean resetDeregisteredCards) {
            onReset();
        }
        void onError(BCTokenException error);
        void onResetInvalidKeystore();
    }

    //endregion

    //region Internal classes

    class Instance {

        /**
         * Shared by getInstance, get and init, so all callers of Instance see the same object.
         */
        private static BCTokenManagerImpl instance;

        /**
         * Creates the implementation on first use and returns that same object on every later
         * call, even before it has been initialized.
         */
        protected static BCTokenManagerImpl getInstance() {
            if (instance == null) {
                instance = new BCTokenManagerImpl();
            }
            return instance;
        }

        /**
         * Throws BCTokenSDKNotInitializedException until the instance reports it is initialized,
         * so init (or an equivalent setup) must run first.
         */
        public static BCTokenManager get() throws BCTokenException {
            BCTokenManagerImpl instance = getInstance();
            if (instance.isInitialized()) {
                return instance;
            }
            throw new BCTokenSDKNotInitializedException();
        }

        /**
         * Initializes the shared instance with only a context, an environment and a reset
         * callback, and returns it. If initialize throws, the exception propagates, but the
         * instance created by getInstance is still kept.
         */
        public static BCTokenManager init(Context context, Environment env, @NonNull BCTokenResetCallback callback) throws BCTokenException {
            BCTokenManagerImpl instance = getInstance();
            instance.initialize(context, env, callback);
            return instance;
        }

    }

    /**
     * Every getter picks the resource for its constant, and PRODUCTION shares its branch with
     * default.
     */
    enum Environment {
        PRODUCTION,
        SANDBOX,
        STAGING;

        /**
         * The default branch is needed for compilation. A switch statement over an enum does not
         * count as exhaustive, so without it the final local would not be definitely assigned.
         */
        protected final String getHostCA(Context context) {
            final String host;
            switch(this) {
                case SANDBOX:
                    // context must not be null, because it reads the string resource for each
                    // environment.
                    host = context.getString(R.string.privatra_sdk_token_host_ca_sandbox); break;
                case STAGING:
                    host = context.getString(R.string.privatra_sdk_token_host_ca_staging); break;
                case PRODUCTION:
                default:
                    host = context.getString(R.string.privatra_sdk_token_host_ca_production); break;
            }
            return host;
        }

        protected final String getHost(Context context) {
            final String host;
            switch(this) {
                case SANDBOX:
                    host = context.getString(R.string.privatra_sdk_token_host_sandbox); break;
                case STAGING:
                    host = context.getString(R.string.privatra_sdk_token_host_staging); break;
                case PRODUCTION:
                default:
                    host = context.getString(R.string.privatra_sdk_token_host_production); break;
            }
            return host;
        }

        protected final String getSocketEndpoint(Context context) {
            final String socket;
            switch(this) {
                case SANDBOX:
                    socket = context.getString(R.string.privatra_sdk_token_socket_endpoint_sandbox); break;
                case STAGING:
                    socket = context.getString(R.string.privatra_sdk_token_socket_endpoint_staging); break;
                case PRODUCTION:
                default:
                    socket = context.getString(R.string.privatra_sdk_token_socket_endpoint_production); break;
            }
            return socket;
        }

        /**
         * Base endpoint of the backend in this environment; getHost and getHostCA are built on it.
         */
        protected final String getBaseEndpoint(Context context) {
            // Returns straight from each case, so unlike the getters above it needs no local
            // variable.
            switch (this) {
                case SANDBOX:
                    return context.getString(R.string.privatra_sdk_token_base_endpoint_sandbox);
                case STAGING:
                    return context.getString(R.string.privatra_sdk_token_base_endpoint_staging);
                case PRODUCTION:
                default:
                    return context.getString(R.string.privatra_sdk_token_base_endpoint_production);
            }
        }

        /**
         * STAGING and SANDBOX return 3. PRODUCTION breaks out and keeps the starting value of 9.
         */
        protected final int getLogLevel() {
            int level = 9;
            switch (this) {
                case STAGING:
                case SANDBOX:
                    level = 3; break;
                case PRODUCTION:
                default:
                    break;
            }
            return level;
        }
    }

    //endregion
}
