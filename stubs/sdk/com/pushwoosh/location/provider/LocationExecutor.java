// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java): hands the last known location
// (or null) to a receiver on the given executor.
package com.pushwoosh.location.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.concurrent.Executor;

public final class LocationExecutor {
    public interface Receiver {
        void onLocation(Location location);
    }

    private final Context context;

    public LocationExecutor(Context context) {
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    public void execute(Executor executor, Receiver receiver) {
        executor.execute(() -> {
            Location location = null;
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                }
            } catch (SecurityException ignored) {
            }
            receiver.onLocation(location);
        });
    }
}
