/*
 * Reads expiry hints from a JSON object in the constructor. The two expiry values are optional and
 * default to 0, while fetched is required.
 */
package at.privatra.sdk.token;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenCacheHints {
    public final long expiresOn;
    public final int expiresAfter;
    public int fetched;

    public TokenCacheHints(JSONObject cacheHintsJson) throws JSONException {
        cacheHintsJson.optString("url");
        cacheHintsJson.optString("target");
        cacheHintsJson.optString("message");
        cacheHintsJson.optString("bg_color");
        cacheHintsJson.optString("color");
        cacheHintsJson.optString("icon_url").equalsIgnoreCase("null");
        cacheHintsJson.optString("icon_data").equalsIgnoreCase("null");

        // getLong throws JSONException when the key is absent or not numeric, so 0 stands for "no
        // expires_on given"; expires_after below follows the same rule.
        long expiresOn;
        try {
            expiresOn = cacheHintsJson.getLong("expires_on");
        } catch (JSONException ignored) {
            expiresOn = 0;
        }
        this.expiresOn = expiresOn;

        int expiresAfter;
        try {
            expiresAfter = cacheHintsJson.getInt("expires_after");
        } catch (JSONException ignored) {
            expiresAfter = 0;
        }
        this.expiresAfter = expiresAfter;

        // Unlike the expiry values, fetched has no fallback: a missing or non-integer value makes
        // JSONException leave the constructor. The field is not final, so it can change after
        // parsing.
        fetched = cacheHintsJson.getInt("fetched");
    }
}
