/*
 * Parses a REST response body as a JSON object and keeps its card_request_token text. The token
 * stays null when the response, the body or the field is missing or is JSON null, and a malformed
 * body throws JSONException.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.core.network.BCRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class BCTokenDtoCardRequestToken {

    protected String mCardRequestToken;

    protected BCTokenDtoCardRequestToken(BCRestResponse response) throws JSONException {
        if (response != null && response.getResponseBody() != null) {
            JSONObject object = new JSONObject(response.getResponseBody());
            if (!object.isNull("card_request_token")) {
                this.mCardRequestToken = object.getString("card_request_token");
            }
        }
    }

    public String getCardRequestToken() {
        return this.mCardRequestToken;
    }
}
