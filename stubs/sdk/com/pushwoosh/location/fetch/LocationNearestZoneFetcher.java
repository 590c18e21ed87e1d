// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java): asks the push server for the
// zones near a location; the data is the location and the list of zones.
package com.pushwoosh.location.fetch;

import android.location.Location;

import androidx.core.util.Pair;

import com.pushwoosh.function.Result;
import com.pushwoosh.internal.network.NetworkException;
import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.network.PushRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class LocationNearestZoneFetcher implements NearestZoneSource {
    private final Location location;

    public LocationNearestZoneFetcher(Location location) {
        this.location = location;
    }

    public Result<Pair<Location, List<JSONObject>>, NetworkException> fetchNearestZone() {
        Result<JSONObject, NetworkException> result = NetworkModule.getRequestManager().sendRequestSync(new PushRequest() {
            @Override
            public String getMethod() {
                return "getNearestZone";
            }

            @Override
            public void buildParams(JSONObject params) throws JSONException {
                params.put("lat", location == null ? JSONObject.NULL : location.getLatitude());
                params.put("lng", location == null ? JSONObject.NULL : location.getLongitude());
                params.put("more", 1);
            }
        });
        if (!result.isSuccess()) {
            return Result.fromException(result.getException());
        }
        List<JSONObject> zones = new ArrayList<>();
        JSONArray array = result.getData().optJSONArray("zones");
        for (int i = 0; array != null && i < array.length(); i++) {
            zones.add(array.optJSONObject(i));
        }
        return Result.fromData(new Pair<>(location, zones));
    }

    @Override
    public void reset() {
    }
}
