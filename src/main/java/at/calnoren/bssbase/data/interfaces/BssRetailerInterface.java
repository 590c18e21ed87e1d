package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssRetailer;
import at.calnoren.bssbase.data.entities.BssRetailerStore;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * This interface defines the REST API access to the BSS Web Service for the Retailer API.
 */
public interface BssRetailerInterface {
    /**
     * Loads a retailer.
     *
     * @param url request URL
     * @param headers additional headers
     * @return an asynchronous call
     */
    @GET
    Call<BssRetailer> getRetailer(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Loads the stores of a retailer.
     *
     * @param url request URL
     * @param queryMap query parameters
     * @param headers additional headers
     * @return an asynchronous call
     */
    @GET
    Call<ArrayList<BssRetailerStore>> getRetailerStores(@Url String url, @QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headers);
}
