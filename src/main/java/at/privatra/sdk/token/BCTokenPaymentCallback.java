package at.privatra.sdk.token;

/**
 * Callback for payment status and requests.
 */
public interface BCTokenPaymentCallback {

    /**
     * Event that holds all information needed for the Device Messaging Service (DMS)
     * @param bcTokenDMSEvent the DMS Event
     */
    void onDMSAuthorization(BCTokenDMSEvent bcTokenDMSEvent);

    /**
     * Event that holds the merchant token for the merchant terminal
     * @param message the merchant token message
     */
    void onMerchantTokenUpdate(BCMerchantTokenMessage message);

    /**
     * Event that holds information about the payment state
     * @param paymentId payment Id
     * @param statusCode status code of the payment
     * @param statusText descrption as text
     * @param merchantName Name of the merchant
     * @param messageForCustomer Message for the customer
     */
    void onPaymentDidSucceed(String paymentId, int statusCode, String statusText, String merchantName, String messageForCustomer, String cardId, String paymentOpStatusPrefix);
    /**
     * Takes the same parameters as onPaymentDidSucceed and reports a payment that did not succeed.
     */
    void onPaymentDidFail(String paymentId, int statusCode, String statusText, String merchantName, String messageForCustomer, String cardId, String paymentOpStatusPrefix);

    /**
     * Raw event data to trigger payment confirmation in the host app.
     */
    void onRequestPaymentConfirmation(String paymentId, long amount, boolean allowRecurring, int cardIndex, String merchantName, String logoLighUrl, String logoDarkUrl, boolean recurringAuthenticationRequired, int[] pinsize, BCTransactionType type, String currency);

    /**
     * Raw event data to trigger recurring payment confirmation.
     * @param paymentId is the identifier of the recuring payment
     */
    void onRecurringTokenConfirmationRequest(String paymentId);

    /**
     * Raw event data to receive notification from the service.
     */
    void onReceiveNotification(String uuid, long timestamp, String title, String body, BCNotificationType type);

    /**
     * Raw event data sent when the recurring token confirmation timed out.
     */
    void onRecurringTokenConfirmationTimeout(String paymentId);

    /**
     * Raw event data to request the confirmation of a merchant token.
     */
    void onRequestMerchantTokenConfirmation(String paymentId, long amount, String fiatSymbol, int fiatRate, String fiatDecimals, String headerText, String bodyText, String merchantName);

    /**
     * This Event is triggered if a payment token was burned.
     *
     * @param cardId The card which has been updated.
     */

    void onTokenBurned(String cardId, boolean isLocalEvent);

}
