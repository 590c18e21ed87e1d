package at.privatra.sdk.bluetooth;

import org.json.JSONObject;

/**
 * An ended session: the "payload_key" (Base64) that the machine gets for its next session.
 */
class VendResponse extends RestResponse {

    private final String payloadKey;

    VendResponse(JSONObject json) {
        super(json);
        payloadKey = optString(json, "payload_key");
    }

    String getPayloadKey() {
        return payloadKey;
    }
}
