package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssAuthResponse;
import at.calnoren.bssbase.data.entities.BssRefreshTokenCredentials;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * This interface defines the REST API access to the BSS Web Service for the authentication with a refresh token.
 */
public interface BssRefreshTokenCredentialsInterface {
    /**
     * Requests an updated access token.
     *
     * @param refreshTokenCredentials credentials for the refresh token authentication
     * @param headers additional headers
     * @return an asynchronous call
     */
    @POST("/v1/authentication/updateAccessToken")
    Call<BssAuthResponse> send(@Body BssRefreshTokenCredentials refreshTokenCredentials, @HeaderMap Map<String, String> headers);
}
