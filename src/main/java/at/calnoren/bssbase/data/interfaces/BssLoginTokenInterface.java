/*
 * Holds two authentication calls: one merges a login by posting credentials, and one reads a login
 * token for an app type.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssLoginCredentials;
import at.calnoren.bssbase.data.entities.BssMobilePocketLoginToken;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BssLoginTokenInterface {

    /**
     * Its Void response leaves only the status code to report whether the merge succeeded.
     */
    @POST("/v1/authentication/mergeLogin")
    Call<Void> mergeLogin(@Body BssLoginCredentials credentials, @HeaderMap Map<String, String> headers);

    /**
     * appType becomes the appType query parameter. Retrofit leaves the parameter out when the
     * value is null.
     */
    @GET("/v1/authentication/loginToken")
    Call<BssMobilePocketLoginToken> get(@Query("appType") String appType, @HeaderMap Map<String, String> headers);

}
