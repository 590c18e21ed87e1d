/*
 * Reports whether the device has at least one of the GPS or network location providers switched
 * on.
 */
package com.pushwoosh.location.checker;

import android.content.Context;
import android.location.LocationManager;

import com.pushwoosh.internal.checker.Checker;

public class LocationServicesChecker implements Checker {
    private final LocationManager locationManager;

    public LocationServicesChecker(Context context) {
        // The manager is resolved once; a null context leaves it null, so check() always returns
        // false.
        locationManager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public boolean check() {
        if (locationManager == null) {
            return false;
        }
        boolean isGPSProviderEnabled = false, isNetworkProviderEnabled = false;
        // Each provider is queried separately, so an exception from one still lets the other
        // decide; a failed query counts as disabled.
        try {
            isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {

        }
        try {
            isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {

        }
        return (isGPSProviderEnabled || isNetworkProviderEnabled);
    }
}
