package at.calnoren.utils.location;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Never provides a location: isLocationEnabled is false and every getter throws
 * UnsupportedOperationException.
 */
@StabilityInferred(parameters = 0)
public final class EmptyLocationService extends LocationService {
    @Override // at.calnoren.utils.location.LocationService
    public final Object getCombinedLocation(GetCombinedLocationOnce getCombinedLocationOnce) {
        throw new UnsupportedOperationException("EmptyLocationService cannot provide a location!");
    }

    @Override // at.calnoren.utils.location.LocationService
    public final Object getLastKnownLocation(GetLastKnownLocationOnce getLastKnownLocationOnce) {
        throw new UnsupportedOperationException("EmptyLocationService cannot provide a location!");
    }

    @Override // at.calnoren.utils.location.LocationService
    public final Object getLocation(GetLocationOnce getLocationOnce) {
        throw new UnsupportedOperationException("EmptyLocationService cannot provide a location!");
    }

    /**
     * Callers should check this before calling any getter, since all three throw.
     */
    @Override // at.calnoren.utils.location.LocationService
    public final boolean isLocationEnabled() {
        return false;
    }

    public EmptyLocationService(Application app) {
        super(app);
    }
}
