/*
 * Checks a coordinate pair and forwards it to GeolocationsApi as a GeolocationRequestDto.
 * submitGeolocation is a suspending call in Java form: the continuation goes straight to the API,
 * and the result is either the suspension marker or Unit. Bad coordinates throw before any request
 * is made.
 */
package at.calnoren.mpccore.repo.geolocations;

import at.calnoren.mpccore.error.MPCError;
import at.calnoren.mpccore.error.MPCException;
import at.calnoren.mpccore.remote.api.geolocations.GeolocationsApi;
import at.calnoren.mpccore.remote.dto.GeolocationRequestDto;
import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DefaultGeolocationRepository implements GeolocationRepository {

    public final GeolocationsApi api;

    public DefaultGeolocationRepository(GeolocationsApi api) {
        this.api = api;
    }

    @Override
    public final Object submitGeolocation(double latitude, double longitude, Continuation<? super Unit> continuation) throws MPCException {
        // Bounds are inclusive, so latitude 90.0 passes and 90.5 fails; NaN fails every comparison
        // and is rejected too, and the message records both values.
        if (!(-90.0d <= latitude && latitude <= 90.0d) || !(-180.0d <= longitude && longitude <= 180.0d)) {
            throw new MPCException(new MPCError.InvalidGeolocation(new IllegalArgumentException("latitude = " + latitude + ", longitude = " + longitude)));
        }
        // Any exception from the API call propagates unchanged rather than being wrapped in
        // MPCException.
        Object objSendGeolocation = this.api.sendGeolocation(new GeolocationRequestDto(latitude, longitude), continuation);
        // Pass a suspension through to the caller; otherwise the request has completed
        return objSendGeolocation == CoroutineSingletons.COROUTINE_SUSPENDED ? objSendGeolocation : Unit.INSTANCE;
    }
}
