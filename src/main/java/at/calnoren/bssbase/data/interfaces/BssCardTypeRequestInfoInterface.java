/*
 * Fetches card type request info from a URL the caller supplies. The caller builds the whole path
 * and passes every header.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssCardTypeRequestInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

public interface BssCardTypeRequestInfoInterface {

    @GET
    Call<BssCardTypeRequestInfo> getBssCardTypeRequestInfo(@Url String relativePath, @HeaderMap Map<String, String> headers);

}
