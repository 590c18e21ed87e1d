/*
 * Keeps the parsed link as the session's state. initWithIntentData sets it, isMCommerceSession and
 * getData read it, and every finish call clears it and turns the matching x-address into a view
 * intent.
 */
package at.privatra.sdk.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import at.privatra.sdk.token.BCTokenException;

/**
 * The one mCommerce session of the process: a merchant's request-barcode link starts it, and its
 * end opens the link's x-success, x-error or x-cancel address, so that the merchant's app or page
 * gets the result.
 */
final class BCMCommerceManagerImpl implements BCMCommerceManager {

    /**
     * Made on the first getInstance call and then kept, so every caller shares one session.
     */
    private static BCMCommerceManagerImpl instance;

    private BCMCommerceIntentData data;

    static BCMCommerceManagerImpl getInstance() {
        if (instance == null) {
            instance = new BCMCommerceManagerImpl();
        }
        return instance;
    }

    @Override
    public void initWithIntentData(Uri data) {
        // A null Uri stores null and so ends any session.
        initWithIntentData(data == null ? null : new BCMCommerceIntentData(data));
    }

    @Override
    public void initWithIntentData(BCMCommerceIntentData data) {
        this.data = data;
    }

    @Override
    public boolean isMCommerceSession() {
        return data != null;
    }

    @Override
    public void finishMCommerceSession() {
        data = null;
    }

    @Override
    public void finishWithSuccess(Activity activity, String totalAmount, String cardAliasReceipts) {
        Uri.Builder result = answer(data == null ? null : data.getXSuccess());
        if (result != null) {
            // Both values are added as query parameters after any the address already has;
            // Uri.Builder encodes them.
            result.appendQueryParameter("totalAmount", totalAmount).appendQueryParameter("cardAliasReceipts", cardAliasReceipts);
        }
        finish(activity, result);
    }

    @Override
    public void finishWithError(Activity activity, BCTokenException e) {
        Uri.Builder result = answer(data == null ? null : data.getXError());
        // The error parameter is left out when there is no exception or it has no message; the
        // address still opens.
        if (result != null && e != null && e.getMessage() != null) {
            result.appendQueryParameter("error", e.getMessage());
        }
        finish(activity, result);
    }

    @Override
    public void finishWithCancel(Activity activity) {
        finish(activity, answer(data == null ? null : data.getXCancel()));
    }

    @Override
    public BCMCommerceIntentData getData() {
        return data;
    }

    private static Uri.Builder answer(String address) {
        // A null or empty address gives no builder, so finish ends the session and opens nothing.
        return TextUtils.isEmpty(address) ? null : Uri.parse(address).buildUpon();
    }

    private void finish(Activity activity, Uri.Builder result) {
        // The session ends before the launch, so it is over even when no activity can take the
        // address.
        finishMCommerceSession();
        if (activity != null && result != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, result.build()));
            } catch (ActivityNotFoundException e) {
                // No app takes the merchant's address; the session has ended all the same.
            }
        }
    }
}
