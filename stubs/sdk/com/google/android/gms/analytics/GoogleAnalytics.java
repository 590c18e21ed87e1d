// Stand-in for Google Analytics v4 (play-services-analytics, which no registry here serves; the
// service itself is retired): trackers collect their hits on the device and, unless dry run is on,
// log them as dispatched. Nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private boolean dryRun;
    final List<Map<String, String>> dispatched = new ArrayList<>();

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public boolean isDryRunEnabled() {
        return dryRun;
    }

    /** The tracker's settings come from an XML resource; its resource name identifies it. */
    public Tracker newTracker(int configResId) {
        // The real newTracker reads the tracking ID and settings from that XML resource. This stub
        // reads none of it and uses the resource's entry name as the tracker's ID.
        return new Tracker(this, context.getResources().getResourceEntryName(configResId));
    }

    synchronized void dispatch(Map<String, String> hit) {
        if (!dryRun) {
            dispatched.add(hit);
            Log.i("GoogleAnalytics", "hit " + hit);
        }
    }
}
