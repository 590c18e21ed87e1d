package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssUsernamePassword;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * This interface defines the REST API access to the BSS Web Service for the authentication with username and password.
 *
 */
public interface BssUsernamePasswordInterface {
    /**
     * Sends username and password and returns the resulting card.
     *
     * @param url request URL
     * @param queryMap query parameters
     * @param usernamePassword credentials for the authentication with username and password
     * @param headers additional headers
     * @return an asynchronous call
     */
    @POST
    Call<BssCard> send(@Url String url, @QueryMap Map<String, String> queryMap, @Body BssUsernamePassword usernamePassword, @HeaderMap Map<String, String> headers);
}
