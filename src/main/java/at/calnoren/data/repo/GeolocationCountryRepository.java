package at.calnoren.data.repo;

import at.calnoren.gui.activity.settings.country.GetCountriesCoroutine;
import at.calnoren.gui.activity.settings.country.SaveCountriesCoroutine;
import at.calnoren.mpccore.error.MPCException;
import at.calnoren.utils.SendGeoTargetLocationJob;

import java.util.ArrayList;

public interface GeolocationCountryRepository {

    /**
     * Updates the geolocation for the provided coordinates.
     */
    Object updateGeolocation(double latitude, double longitude, SendGeoTargetLocationJob job) throws MPCException;

    /**
     * Saves the selected countries; the result may be a suspension marker, with completion
     * delivered through continuation.
     */
    Object updateCountries(ArrayList countries, SaveCountriesCoroutine continuation) throws MPCException;

    /**
     * Returns whatever the country load returns, possibly a suspension marker.
     */
    Object findCountry(GetCountriesCoroutine continuation);
}
