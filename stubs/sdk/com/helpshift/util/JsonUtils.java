// Stand-in for the Helpshift SDK's JSON helpers (see com/helpshift/Helpshift.java).
package com.helpshift.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static boolean isJsonObject(String value) {
        try {
            new JSONObject(value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
