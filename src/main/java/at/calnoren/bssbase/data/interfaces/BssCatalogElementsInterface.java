/*
 * Fetches every catalog element in one GET. The call takes no query parameter for paging or
 * filtering.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssCatalogElement;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface BssCatalogElementsInterface {

    @GET("/v1/catalogElements")
    Call<ArrayList<BssCatalogElement>> getCatalogElements(@HeaderMap Map<String, String> headers);

}
