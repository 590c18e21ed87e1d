package at.privatra.sdk.bluecodesdk.presentation.viewservices.location;

import android.location.Location;

import at.privatra.sdk.bluecodesdk.rust.dtos.LocationAccuracy;

import kotlin.coroutines.Continuation;

public interface LocationService {
    /**
     * Reads the code that CountryCodeLookup stores on the service.
     */
    String getCountryCodeOfLastKnownLocation();

    /**
     * Suspending signature: when the call suspends, the Location comes back through the
     * continuation.
     */
    Object getLocation(final LocationAccuracy locationAccuracy, final Continuation<? super Location> continuation);

    boolean isLocationPermissionGranted();

    boolean isLocationServiceEnabled();

    boolean isPreciseLocationEnabled();
}
