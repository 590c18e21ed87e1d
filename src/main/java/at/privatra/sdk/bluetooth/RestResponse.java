package at.privatra.sdk.bluetooth;

import org.json.JSONObject;

/**
 * An answer of the vending backend: {"status": "ok"} on success, else the status with
 * "error_code" and "error_message". The subclasses read the fields of their call.
 */
class RestResponse {

    private final String status;
    private final int errorCode;
    private final String errorMessage;

    RestResponse(JSONObject json) {
        status = json.optString("status", "");
        errorCode = json.optInt("error_code", -1);
        errorMessage = json.isNull("error_message") ? null : json.optString("error_message");
    }

    static String optString(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optString(name);
    }

    final String getStatus() {
        return status;
    }

    final int getErrorCode() {
        return errorCode;
    }

    final String getErrorMessage() {
        return errorMessage;
    }
}
