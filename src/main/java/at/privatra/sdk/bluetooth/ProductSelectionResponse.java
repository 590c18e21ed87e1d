/*
 * Reads all five fields once in its constructor; the getters return them unchanged.
 */
package at.privatra.sdk.bluetooth;

import org.json.JSONObject;

/**
 * A chosen product's payment: "payment_reference", "merchant", "token", "amount" in cents and
 * "currency".
 */
class ProductSelectionResponse extends RestResponse {

    private final String paymentReference;
    private final String merchant;
    private final String token;
    private final int amount;
    private final String currency;

    ProductSelectionResponse(JSONObject json) {
        super(json);
        paymentReference = optString(json, "payment_reference");
        merchant = optString(json, "merchant");
        token = optString(json, "token");
        // optInt yields 0 when amount is missing or not numeric; a value of 250 stands for 2.50 of
        // the currency.
        amount = json.optInt("amount");
        currency = optString(json, "currency");
    }

    String getPaymentReference() {
        return paymentReference;
    }

    String getMerchant() {
        return merchant;
    }

    String getToken() {
        return token;
    }

    int getAmount() {
        return amount;
    }

    String getCurrency() {
        return currency;
    }
}
