package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssMobileClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * This interface defines the REST API access to the BSS Web Service for mobile clients.
 *
 */
public interface BssMobileClientInterface {
    /**
     * Registers a mobile client.
     *
     * @param mobileClient mobile client to be registered
     * @param headers additional headers
     * @return an asynchronous call
     */
    @POST("/v1/mobileclients")
    Call<String> send(@Body BssMobileClient mobileClient, @HeaderMap Map<String, String> headers);

    /**
     * Updates a mobile client.
     *
     * @param mobileClient mobile client to be updated
     * @param headers additional headers
     * @return an asynchronous call
     */
    @PUT("/v1/mobileclients")
    Call<Void> put(@Body BssMobileClient mobileClient, @HeaderMap Map<String, String> headers);
}
