package at.privatra.sdk.token;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Public entry point of the token SDK. Callers get it through Instance.init, and then
 * Instance.get.
 */
public interface BCTokenManager {

    //region Interface

    int getLastCardIndex();

    void setCardIndex(int index);

    //endregion

    //region Callbacks

    void setResetCallback(BCTokenResetCallback callback);

    void setLoyalityCallback(BCTokenLoyalityCallback callback);

    void setPaymentCallback(BCTokenPaymentCallback callback);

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

    void approvePayment(String transactionId, String pin, BCTokenApproveResultCallback callback) throws BCTokenException;

    /**
     * Overload taking the encrypted payment token and its expiration instead of a transaction id
     * and PIN. It reports through the plain Boolean callback.
     */
    void approvePayment(long expirationDate, String paymentTokenCrypted, int consumerResourceId,
                        BCTokenResultCallback<Boolean> callback) throws BCTokenException;

    void cancelPayment(long messageId, String paymentTokenCrypted, BCTokenResultCallback<Boolean> callback) throws BCTokenException;

    //endregion

    //region API.promotions

    void postPromotion(String couponCode, BCTokenResultCallback<BCTokenPromoResponse> callback) throws BCTokenException;

    BCLoyaltyNotification getValidatedLoyaltyNotification();

    void clearLoyaltyNotification();

    //endregion

    //region API.terms_of_conditions

    void requestTermsOfConditionsUrl(BCTokenResultCallback<String> callback);

    //endregion

    //endregion

    //region Callbacks

    interface BCTokenResultCallback<T> {
        void onResult(T result);
        void onError(BCTokenException exception);
    }

    /**
     * Fingerprint unlock reports the sensor outcome (succeeded, failed, error) separately from the
     * unlock outcome (result, error).
     */
    interface BCTokenFingerprintCallback {
        void onAuthenticationSucceeded();
        void onAuthenticationFailed(BCTokenFingerprintException message);
        void onAuthenticationError(BCTokenFingerprintException message);
        void onUnlockResult(Boolean result);
        void onUnlockError(BCTokenException exception);
    }

    interface BCTokenApproveResultCallback {
        void onResult(String transactionId, String transactionName);
        void onError(BCTokenException exception);
    }

    interface BCTokenPaymentCallback {
        /**
         * The amount arrives as an int array here, while the success and fail callbacks get a
         * single int.
         */
        void onRequestPaymentConfirmation(String message, long credential, boolean orientation, int merchantCategoryCode,
                                          String paymentData, String currency, int[] amount);

        void onPaymentDidSucceed(String cardName, int amount, String currency, String message);

        void onPaymentDidFail(String cardName, int amount, String currency, String message);

        void onReceiveNotification(String title, long id, String request, String type, BCNotificationType buttonType);
    }

    interface BCTokenLoyalityCallback {
        void onReceiveLoyaltyNotification();
    }

    interface BCTokenResetCallback {
        void onReset();
        void onError(BCTokenException error);
        void onResetInvalidKeystore();
    }

    //endregion

    //region Internal classes

    class Instance {

        /**
         * One lazily created implementation, shared by init and get for the life of the class.
         */
        private static BCTokenManagerImpl instance;

        /**
         * Creates the instance on first use without checking initialization. Package code can
         * therefore reach it before init has run.
         */
        protected static BCTokenManagerImpl getInstance() {
            if (instance == null) {
                instance = new BCTokenManagerImpl();
            }
            return instance;
        }

        /**
         * Throws BCTokenSDKNotInitializedException until the shared instance reports itself
         * initialized, so init must come first.
         */
        public static BCTokenManager get() throws BCTokenException {
            BCTokenManagerImpl instance = getInstance();
            if (instance.isInitialized()) {
                return instance;
            }
            throw new BCTokenSDKNotInitializedException();
        }

        /**
         * Runs initialize on the same shared instance every time it is called. The returned object
         * is the one get later returns.
         */
        public static BCTokenManager init(Context context, Environment env, @NonNull BCTokenResetCallback callback) throws BCTokenException {
            BCTokenManagerImpl instance = getInstance();
            instance.initialize(context, env, callback);
            return instance;
        }

    }

    /**
     * Backend selection. Each environment reads its CA host, host and socket endpoint from string
     * resources, so the values can be swapped without code changes.
     */
    enum Environment {
        PRODUCTION,
        SANDBOX,
        STAGING;

        /**
         * PRODUCTION and the default branch share one case. Any value not listed explicitly
         * resolves to the production resource.
         */
        protected final String getHostCA(Context context) {
            final String host;
            switch(this) {
                case SANDBOX:
                    host = context.getString(R.string.privatra_sdk_token_host_ca_sandbox); break;
                case STAGING:
                    host = context.getString(R.string.privatra_sdk_token_host_ca_staging); break;
                case PRODUCTION:
                default:
                    host = context.getString(R.string.privatra_sdk_token_host_ca_production); break;
            }
            return host;
        }

        /**
         * Same mapping pattern as getHostCA, using the host resources.
         */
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

        /**
         * Same mapping pattern as getHostCA, using the socket endpoint resources.
         */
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
         * Production and any unlisted value keep 9. Sandbox and staging both get 3.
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
