package at.calnoren.mpccore.repo.geolocations;

import at.calnoren.utils.SendGeoTargetLocationJob;

public interface GeolocationRepository {

    /**
     * Declared to throw Exception, and the default implementation rejects out-of-range
     * coordinates.
     */
    Object submitGeolocation(double latitude, double longitude, SendGeoTargetLocationJob sendGeoTargetLocationJob) throws Exception;
}
