/*
 * Reads both fields once in its constructor through RestResponse's optString, after the base class
 * has taken the JSON; the getters only return them.
 */
package at.privatra.sdk.bluetooth;

import org.json.JSONObject;

/**
 * A confirmed payment: its "payment_reference" and the "payload_key" (Base64) that releases the
 * product.
 */
class PaymentResponse extends RestResponse {

    private final String paymentReference;
    private final String payloadKey;

    PaymentResponse(JSONObject json) {
        super(json);
        paymentReference = optString(json, "payment_reference");
        payloadKey = optString(json, "payload_key");
    }

    String getPaymentReference() {
        return paymentReference;
    }

    String getPayloadKey() {
        return payloadKey;
    }
}
