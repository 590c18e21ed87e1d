package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssAuthResponse;
import at.calnoren.bssbase.data.entities.BssRegisterCredentials;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * This interface defines the REST API access to the BSS Web Service for the registration with credentials.
 */
public interface BssRegisterCredentialsInterface {
    /**
     * Registers with the given credentials.
     *
     * @param credentials credentials to be registered
     * @param headers additional headers
     * @return an asynchronous call
     */
    @POST("/v1/authentication/registration")
    Call<BssAuthResponse> send(@Body BssRegisterCredentials credentials, @HeaderMap Map<String, String> headers);
}
