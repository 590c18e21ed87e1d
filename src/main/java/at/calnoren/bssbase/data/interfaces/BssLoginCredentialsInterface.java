/*
 * Logs in by posting credentials. The reply is parsed into a BssAuthResponse, the same type the
 * account delete returns.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssAuthResponse;
import at.calnoren.bssbase.data.entities.BssLoginCredentials;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface BssLoginCredentialsInterface {

    @POST("/v1/authentication/login")
    Call<BssAuthResponse> send(@Body BssLoginCredentials credentials, @HeaderMap Map<String, String> headers);

}
