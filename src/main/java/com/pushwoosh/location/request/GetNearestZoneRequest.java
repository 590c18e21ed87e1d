/*
 * Builds the getNearestZone API call with null latitude and longitude, more set to 1, and jitter
 * turned off.
 */
package com.pushwoosh.location.request;

import com.pushwoosh.internal.network.PushRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearestZoneRequest extends PushRequest {
    @Override
    public void buildParams(JSONObject params) throws JSONException {
        // Coordinates are sent as explicit JSON null rather than left out.
        params.put("lat", JSONObject.NULL);
        params.put("lng", JSONObject.NULL);
        params.put("more", 1);
    }

    @Override
    public String getMethod() {
        return "getNearestZone";
    }

    @Override
    public boolean shouldUseJitter() {
        return false;
    }
}
