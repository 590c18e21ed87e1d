/*
 * Groups a location service and a geolocation country repository so that both can be passed
 * together as one dependency.
 */
package at.calnoren.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import at.calnoren.data.repo.GeolocationCountryRepository;
import at.calnoren.utils.location.LocationService2;

@StabilityInferred(parameters = 0)
public final class LocationDependencies {

    public final LocationService2 locationTracker;
    public final GeolocationCountryRepository repository;

    public LocationDependencies(LocationService2 locationTracker, GeolocationCountryRepository repository) {
        this.locationTracker = locationTracker;
        this.repository = repository;
    }
}
