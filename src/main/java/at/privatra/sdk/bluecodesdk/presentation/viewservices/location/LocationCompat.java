/*
 * Wraps two platform overloads that exist only from API 33: reading a Parcelable extra named CARD
 * from an intent, and starting a one-result reverse geocode whose results arrive at a listener.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.location;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Parcelable;

public final class LocationCompat {
    public static Object getParcelableCard(Intent intent) {
        return intent.getParcelableExtra("CARD", Parcelable.class);
    }

    public static void reverseGeocode(Geocoder geocoder, double d, double d2, CountryCodeGeocodeListener countryCodeGeocodeListener) {
        geocoder.getFromLocation(d, d2, 1, countryCodeGeocodeListener);
    }
}
