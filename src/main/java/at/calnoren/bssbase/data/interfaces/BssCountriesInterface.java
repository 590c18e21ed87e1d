/*
 * Reads the list of available countries and saves which of them are selected.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssCountry;
import at.calnoren.bssbase.data.entities.BssSelectedCountry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;

public interface BssCountriesInterface {

    @GET("/v1/countries")
    Call<ArrayList<BssCountry>> getCountries(@HeaderMap Map<String, String> headers);

    /**
     * The whole selection goes out as one JSON array body. The response carries no data, so only
     * the status code reports success.
     */
    @PUT("/v1/selectedCountries")
    Call<Void> updateSelectedCountries(@Body List<BssSelectedCountry> selectedCountries, @HeaderMap Map<String, String> headers);

}
