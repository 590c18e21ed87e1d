/*
 * Sends a GET to a URL the caller supplies. The Void type means only the HTTP status shows the
 * outcome.
 */
package at.calnoren.bssbase.data.interfaces;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

public interface BssCallActionInterface {

    @GET
    Call<Void> getCallAction(@Url String relativePath, @HeaderMap Map<String, String> headers);

}
