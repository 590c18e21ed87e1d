package at.privatra.sdk.ui;

import android.app.Activity;
import android.net.Uri;

import at.privatra.sdk.token.BCTokenException;

/**
 * Entry point for mCommerce sessions started through an intent Uri. Instances are obtained through
 * Builder.create().
 */
public interface BCMCommerceManager {

    String ACTION_PAY = "com.spt.privatra.PAY";
    String EXTRA_CUSTOMER_LOYALTY_ID = "com.spt.privatra.CUSTOMER_LOYALTY_ID";
    String EXTRA_RETAILER_ID = "com.spt.privatra.RETAILER_ID";
    String MCOMMERCE_DATA_EXTRA = "MCommerceDataExtra";
    String MCOMMERCE_HOST = "privatra";
    String MCOMMERCE_HOST_2 = "request-barcode";
    String MCOMMERCE_PATH = "/request-barcode";


    /**
     * Stores the mCommerce intent data into a {@link BCMCommerceIntentData} instance
     *
     * @param data the data as an instance of {@link Uri}
     */
    void initWithIntentData(Uri data);

    /**
     * Overload for data that has already been parsed, for example data restored from the
     * serialized extra.
     */
    void initWithIntentData(BCMCommerceIntentData data);

    /**
     * Returns true if a mCommerce session is in progress.
     */
    boolean isMCommerceSession();

    /**
     * Finishes the mCommerce session.
     */
    void finishMCommerceSession();

    /**
     * Finishes the mCommerce session with success
     *
     * @param activity          calling activity
     * @param totalAmount       total amount paid for the transaction
     * @param cardAliasReceipts card alias receipts
     */
    void finishWithSuccess(Activity activity,
                           String totalAmount,
                           String cardAliasReceipts);

    /**
     * Finishes the mCommerce session with an error
     *
     * @param activity calling activity
     * @param e        Exception thrown where you received the error
     */
    void finishWithError(Activity activity,
                         BCTokenException e);


    /**
     * Finishes the mCommerce session with a cancel
     *
     * @param activity calling activity
     */
    void finishWithCancel(Activity activity);

    /**
     * Returns an instance of {@link BCMCommerceIntentData}
     *
     * @return an instance of {@link BCMCommerceIntentData}
     */
    BCMCommerceIntentData getData();


    /**
     * The constructor is package-private. Callers use the static create(), which returns whatever
     * BCMCommerceManagerImpl.getInstance() returns.
     */
    static class Builder {

        Builder() {
        }

        public static BCMCommerceManager create() {
            return BCMCommerceManagerImpl.getInstance();
        }
    }
}
