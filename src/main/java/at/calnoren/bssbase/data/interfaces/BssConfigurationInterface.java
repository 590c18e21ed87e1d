/*
 * Loads all configurations as a list in one GET, with no query parameters.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssConfiguration;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface BssConfigurationInterface {

    @GET("/v1/configurations")
    Call<ArrayList<BssConfiguration>> getConfigurationArrayList(@HeaderMap Map<String, String> headers);

}
