/*
 * Looks for a JWT in a response, and the X-JWT header entry wins whenever it is present. Otherwise
 * a body that is not valid JSON throws JSONException from the constructor, while a null body or a
 * null jwt field passes without error.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JwtResponseParser {
    public JwtResponseParser(BCRestResponse response) throws JSONException {
        // the JWT is taken from the header if present, otherwise from the response body
        final List<String> headerJwt = response.getResponseHeaderEntry("X-JWT");
        if (headerJwt != null) {
            headerJwt.get(0);
            return;
        }

        if (response.getResponseBody() != null) {
            final JSONObject json = new JSONObject(response.getResponseBody());
            if (!json.isNull("jwt")) {
                json.getString("jwt");
            }
        }
    }
}
