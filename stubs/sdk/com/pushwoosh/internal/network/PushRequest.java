// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java): one call of the push server's
// JSON API.
package com.pushwoosh.internal.network;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushRequest {
    public abstract String getMethod();

    public void buildParams(JSONObject params) throws JSONException {
    }

    public boolean shouldUseJitter() {
        return true;
    }
}
