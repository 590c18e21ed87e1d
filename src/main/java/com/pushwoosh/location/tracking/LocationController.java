/*
 * Ties device location to zone lookups. The location arrives through the executor or is null.
 * Zones cached in storage are then reused, or fresh zones are fetched for that location and saved.
 * The first callback gets a Result holding a Pair of location and zones. The second gets the
 * NearestZoneSource that was used, or NoNearestZone when the cache served the request.
 */
package com.pushwoosh.location.tracking;

import android.location.Location;
import android.os.AsyncTask;

import androidx.core.util.Pair;

import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.location.fetch.LocationNearestZoneFetcher;
import com.pushwoosh.location.fetch.NearestZoneFetcher;
import com.pushwoosh.location.fetch.NearestZoneSource;
import com.pushwoosh.location.fetch.NoNearestZone;
import com.pushwoosh.location.provider.LocationExecutor;
import com.pushwoosh.location.storage.LocationStorage;

import java.util.List;

public class LocationController {
    private final LocationStorage locationStorage;
    private final LocationExecutor locationExecutor;

    /**
     * Runs the fetch synchronously on the caller's thread, passes the result to the callback if
     * one is given, and returns the fetcher as the source.
     */
    public NearestZoneSource requestNearestZone(Callback callback) {
        NearestZoneFetcher nearestZoneFetcher = new NearestZoneFetcher();
        Result result = nearestZoneFetcher.fetchNearestZone();
        if (callback != null) {
            callback.process(result);
        }
        return nearestZoneFetcher;
    }

    /**
     * Without an executor, processing runs immediately on the calling thread with a null location.
     */
    public void updateLocation(final boolean forceUpdate, final Callback callback, final Callback callback2) {
        if (locationExecutor == null) {
            processLocation(null, forceUpdate, callback, callback2);
        } else {
            // The location is delivered asynchronously on the thread pool executor
            locationExecutor.execute(AsyncTask.THREAD_POOL_EXECUTOR, location -> onLocationReceived(forceUpdate, callback, callback2, location));
        }
    }

    private void processLocation(final Location location, final boolean forceUpdate, final Callback callback, final Callback callback2) {
        Result result, result2;
        List zones = locationStorage.getLocations();
        // Cached zones are reused unless forceUpdate is set; a null list from storage always
        // triggers a fetch.
        if (zones != null && !forceUpdate) {
            result = Result.fromData(new Pair<>(location, zones));
            result2 = Result.fromData(new NoNearestZone());
        } else {
            LocationNearestZoneFetcher locationNearestZoneFetcher = new LocationNearestZoneFetcher(location);
            result = locationNearestZoneFetcher.fetchNearestZone();
            result2 = Result.fromData(locationNearestZoneFetcher);
            if (result.isSuccess() && result.getData() != null) {
                // Only the zone list (second) of a successful Pair result is cached, so the next
                // update without forceUpdate can reuse it.
                locationStorage.saveLocations((List) ((Pair) result.getData()).second);
            }
        }
        // Both callbacks are invoked without null checks, so, unlike requestNearestZone, this path
        // needs non-null callbacks.
        callback.process(result);
        callback2.process(result2);
    }

    private void onLocationReceived(boolean forceUpdate, Callback callback, Callback callback2, Location location) {
        processLocation(location, forceUpdate, callback, callback2);
    }

    public LocationController(LocationStorage locationStorage, LocationExecutor locationExecutor) {
        this.locationStorage = locationStorage;
        this.locationExecutor = locationExecutor;
    }
}
