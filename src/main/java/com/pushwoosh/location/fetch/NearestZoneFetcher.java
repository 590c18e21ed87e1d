/*
 * Fetches the nearest zone synchronously through the shared request manager, sending no
 * coordinates of its own.
 */
package com.pushwoosh.location.fetch;

import com.pushwoosh.function.Result;
import com.pushwoosh.internal.network.NetworkException;
import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.network.RequestManager;
import com.pushwoosh.location.request.GetNearestZoneRequest;

public class NearestZoneFetcher implements NearestZoneSource {

    public Result fetchNearestZone() {
        RequestManager requestManager = NetworkModule.getRequestManager();
        // With no request manager, the failure is returned as a NetworkException result rather
        // than thrown.
        if (requestManager == null) {
            return Result.fromException(new NetworkException("Request Manager is null"));
        }
        return requestManager.sendRequestSync(new GetNearestZoneRequest());
    }

    /**
     * Holds no state, so there is nothing to clear.
     */
    @Override
    public void reset() {
    }
}
