/*
 * Uploads a geolocation with a PUT, written as a suspend function. Because the result is wrapped
 * in Response<Unit>, Retrofit does not throw on a non-2xx status and the caller must check it.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssGeoLocation;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;

public interface BssGeoLocationInterface {

    @PUT("/v1/geolocations")
    Object sendGeolocation(
        @Body BssGeoLocation geoLocation, @HeaderMap Map<String, String> headers,
        Continuation<? super Response<Unit>> continuation
    );

}
