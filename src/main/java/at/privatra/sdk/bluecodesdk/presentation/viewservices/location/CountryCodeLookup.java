/*
 * Finds the country code of a given location by reverse geocoding and stores it on the
 * LocationServiceImpl. From API 33 the lookup is asynchronous: LocationCompat starts it and a
 * CountryCodeGeocodeListener receives the results. On older versions the blocking geocoder call
 * runs inside invoke, and the first address's country code is stored directly. Invoke returns
 * Unit, and any throwable, checked ones included, reaches the caller unchanged.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.location;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CountryCodeLookup implements Function0 {
    public final LocationServiceImpl service;
    public final Location location;

    public CountryCodeLookup(LocationServiceImpl locationServiceImpl, Location location) {
        this.service = locationServiceImpl;
        this.location = location;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            LocationServiceImpl locationServiceImpl;
            Geocoder geocoder = new Geocoder((locationServiceImpl = this.service).getContext());
            int i = Build.VERSION.SDK_INT;
            Location location = this.location;
            // The listener overload exists only from API 33; older versions have just the
            // synchronous call, which blocks the calling thread.
            if (i >= 33) {
                LocationCompat.reverseGeocode(geocoder, location.getLatitude(), location.getLongitude(), new CountryCodeGeocodeListener(locationServiceImpl));
            } else {
                // At most one result is requested, so only the first address is ever used.
                List<Address> fromLocation = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                Address address;
                String str;
                if (fromLocation != null && (address = CollectionsKt.firstOrNull(fromLocation)) != null) {
                    str = address.getCountryCode();
                } else {
                    str = null;
                }
                // Null is stored when the geocoder returned no list or an empty one.
                locationServiceImpl.setCountryCodeOfLastKnownLocation(str);
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes checked exceptions such as the geocoder's IOException on unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets javac accept throwing a checked exception without declaring it;
        // the return type only lets callers write throw.
        throw (T) thrown;
    }
}
