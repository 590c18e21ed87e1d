/*
 * Changes a password with a PUT that carries the credentials in the JSON body. The Void response
 * leaves only the status code to report success.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssChangePWCredentials;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;

public interface BssChangePWCredentialsInterface {

    @PUT("/v1/authentication/changePassword")
    Call<Void> put(@Body BssChangePWCredentials credentials, @HeaderMap Map<String, String> headers);

}
