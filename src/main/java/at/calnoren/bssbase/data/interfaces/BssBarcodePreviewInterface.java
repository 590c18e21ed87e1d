/*
 * Retrofit service that fetches barcode previews as a list, with any filters sent as query
 * parameters.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssBarcodePreview;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface BssBarcodePreviewInterface {

    /**
     * Each map entry becomes one query parameter or one header.
     */
    @GET("/v1/barcodes/preview")
    Call<ArrayList<BssBarcodePreview>> getBarcodePreviewArrayList(@QueryMap Map<String, String> parameters, @HeaderMap Map<String, String> headers);

}
