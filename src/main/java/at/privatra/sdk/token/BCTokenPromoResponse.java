/*
 * Holds the state and reason of a promotion request. A response can be copied from another one,
 * built with only a reason (such as REASON_OFFLINE), or read from the "state" and "reason" fields
 * of a REST response body.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.core.network.BCRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class BCTokenPromoResponse {

    public static final String REASON_OFFLINE = "offline";

    protected String mState;
    protected String mReason;

    /**
     * A null source leaves both fields null instead of throwing.
     */
    public BCTokenPromoResponse(BCTokenPromoResponse other) {
        if (other != null) {
            this.mReason = other.mReason;
            this.mState = other.mState;
        }
    }

    public BCTokenPromoResponse(String reason) {
        this.mReason = reason;
    }

    /**
     * Fields that are missing or JSON null stay null, and a malformed body throws JSONException.
     */
    public BCTokenPromoResponse(BCRestResponse response) throws JSONException {
        if (response != null && response.getResponseBody() != null) {
            JSONObject object = new JSONObject(response.getResponseBody());
            if (!object.isNull("state")) {
                this.mState = object.getString("state");
            }
            if (!object.isNull("reason")) {
                this.mReason = object.getString("reason");
            }
        }
    }
}
