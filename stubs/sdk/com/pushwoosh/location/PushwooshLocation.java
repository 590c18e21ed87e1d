// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java): geozone tracking. Once the
// tree's checkers pass, the tree's LocationController fetches the zones near the last known
// location and keeps them.
package com.pushwoosh.location;

import android.content.Context;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.internal.utils.PWLog;
import com.pushwoosh.location.checker.FineLocationChecker;
import com.pushwoosh.location.checker.LocationServicesChecker;
import com.pushwoosh.location.provider.LocationExecutor;
import com.pushwoosh.location.storage.LocationStorage;
import com.pushwoosh.location.tracking.LocationController;

public final class PushwooshLocation {
    private static final LocationStorage storage = new LocationStorage();
    private static volatile boolean tracking;

    private PushwooshLocation() {
    }

    public static void startLocationTracking() {
        Context context = Pushwoosh.getContext();
        if (context == null || !new FineLocationChecker(context).check() || !new LocationServicesChecker(context).check()) {
            PWLog.error("PushwooshLocation", "location is not available");
            return;
        }
        tracking = true;
        new LocationController(storage, new LocationExecutor(context)).updateLocation(false,
                result -> {
                    if (!result.isSuccess()) {
                        PWLog.error("PushwooshLocation", "nearest zones: " + result.getException());
                    }
                },
                source -> PWLog.noise("PushwooshLocation", "zones updated"));
    }

    public static void stopLocationTracking() {
        tracking = false;
        storage.saveLocations(null);
    }

    public static boolean isTracking() {
        return tracking;
    }
}
