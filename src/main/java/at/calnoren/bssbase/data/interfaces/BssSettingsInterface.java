/*
 * Reads all settings, reads one setting, or writes one setting by its key path segment, each as a
 * Retrofit call that carries the caller's headers.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssSetting;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface BssSettingsInterface {
    @GET("/v1/settings")
    Call<ArrayList<BssSetting>> getSettings(@HeaderMap Map<String, String> headers);

    @GET("/v1/settings/{key}")
    Call<BssSetting> getSetting(@HeaderMap Map<String, String> headers, @Path("key") String key);

    /**
     * Returns Void, so success shows only in the response status.
     */
    @PUT("/v1/settings/{key}")
    Call<Void> setSetting(@HeaderMap Map<String, String> headers, @Path("key") String key, @Body BssSetting setting);
}
