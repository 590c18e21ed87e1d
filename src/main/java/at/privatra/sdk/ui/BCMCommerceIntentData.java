/*
 * Copies eight query parameters from an mCommerce Uri into strings at construction and exposes
 * them through getters. Only the price is converted, to an int, on each call.
 */
package at.privatra.sdk.ui;

import android.net.Uri;

import java.io.Serializable;

/**
 * A class holding the mCommerce data received via intent and providing all its properties.
 */
public class BCMCommerceIntentData
        implements Serializable {

    private String mcomToken;
    private String merchant;
    private String displayName;
    private String priceValue;
    private String currency;
    private String successUrl;
    private String errorUrl;
    private String cancelUrl;

    /**
     * getQueryParameter returns null for an absent key, so any field may be null. The query names
     * x-success, x-error and x-cancel fill the three URL fields.
     */
    public BCMCommerceIntentData(Uri data) {
        this.mcomToken = data.getQueryParameter("mcomToken");
        this.merchant = data.getQueryParameter("merchant");
        this.displayName = data.getQueryParameter("displayName");
        this.priceValue = data.getQueryParameter("price");
        this.currency = data.getQueryParameter("currency");
        this.successUrl = data.getQueryParameter("x-success");
        this.errorUrl = data.getQueryParameter("x-error");
        this.cancelUrl = data.getQueryParameter("x-cancel");
    }

    public String getMcomToken() {
        return mcomToken;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Parses on every call. A null, empty or non-integer price such as "12.50" makes
     * Integer.parseInt throw NumberFormatException, and 0 is returned.
     */
    public int getPrice() {
        try {
            return Integer.parseInt(priceValue);
        } catch (NumberFormatException e) {
            // Price not given or not parseable
        }
        return 0;
    }

    public String getCurrency() {
        return currency;
    }

    public String getXSuccess() {
        return successUrl;
    }

    public String getXError() {
        return errorUrl;
    }

    public String getXCancel() {
        return cancelUrl;
    }

    /**
     * Absent fields print as null, and the raw price string appears rather than the parsed value.
     */
    @Override
    public String toString() {
        return mcomToken + " :: " + merchant + " :: " + displayName + " :: " + priceValue + " :: " +
                currency + " :: " + successUrl + " :: " + errorUrl + " :: "
                + cancelUrl;
    }
}
