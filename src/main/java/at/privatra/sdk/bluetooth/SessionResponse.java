/*
 * Reads a started session's two fields on top of the status fields that RestResponse parses.
 */
package at.privatra.sdk.bluetooth;

import org.json.JSONObject;

/**
 * A started session: its "payment_reference" and the machine's display "name".
 */
class SessionResponse extends RestResponse {

    private final String paymentReference;
    private final String name;

    SessionResponse(JSONObject json) {
        // The superclass runs first, so status, error code and message are set even when both
        // session fields are absent.
        super(json);
        // The shared optString gives null for a missing or JSON-null key, never the text "null".
        paymentReference = optString(json, "payment_reference");
        name = optString(json, "name");
    }

    String getPaymentReference() {
        return paymentReference;
    }

    String getName() {
        return name;
    }
}
