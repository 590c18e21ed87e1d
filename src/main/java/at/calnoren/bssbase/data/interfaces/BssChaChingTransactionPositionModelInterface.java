/*
 * Reads the transaction positions of one card, which is picked by the catalog element id in the
 * path.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssChaChingTransactionPositionModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface BssChaChingTransactionPositionModelInterface {

    /**
     * No query parameter is added here. Any paging or filtering comes only from the caller's map.
     */
    @GET("/v1/catalogElements/cards/{id}/transactions")
    Call<BssChaChingTransactionPositionModel> getChaChingTransactionPositionModel(@Path("id") String id, @QueryMap Map<String, String> queryParams, @HeaderMap Map<String, String> headers);

}
