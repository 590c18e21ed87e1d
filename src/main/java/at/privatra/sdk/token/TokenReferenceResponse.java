/*
 * Adds to JwtResponseParser's handling of a REST response by reading "reference" and "id" from the
 * JSON body. Missing or null keys leave the fields unset, and a body that is not a JSON object
 * makes the constructor throw JSONException.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenReferenceResponse extends JwtResponseParser {
    public String reference;
    public String recordId;

    public TokenReferenceResponse(BCRestResponse bCRestResponse) throws JSONException {
        super(bCRestResponse);
        if (bCRestResponse.getResponseBody() != null) {
            JSONObject jSONObject = new JSONObject(bCRestResponse.getResponseBody());
            if (!jSONObject.isNull("reference")) {
                this.reference = jSONObject.getString("reference");
            }
            if (!jSONObject.isNull("id")) {
                this.recordId = jSONObject.getString("id");
            }
        }
    }
}
