/*
 * Extends JwtResponseParser with public error code and message fields, which its own constructor
 * does not set.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import org.json.JSONException;

public final class SessionResponse extends JwtResponseParser {
	public String errorCode;
	public String errorMessage;

	public SessionResponse(BCRestResponse response) throws JSONException {
		super(response);
	}
}
