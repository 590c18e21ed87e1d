/*
 * Posts forgot-password credentials. The response has no body, so the status code alone shows the
 * result.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssForgotPWCredentials;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface BssForgotPWCredentialsInterface {

    @POST("/v1/authentication/forgotPassword")
    Call<Void> send(@Body BssForgotPWCredentials credentials, @HeaderMap Map<String, String> headers);

}
