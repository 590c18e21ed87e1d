/*
 * Retrofit service that downloads a barcode image as a raw response body from a URL the caller
 * supplies. The two overloads differ only in whether query parameters are added.
 */
package at.calnoren.bssbase.data.interfaces;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface BssBarcodeImageInterface {

    @GET
    Call<ResponseBody> getBarcodeImageAsByteArray(@Url String relativePath, @HeaderMap Map<String, String> headers);

    @GET
    Call<ResponseBody> getBarcodeImageAsByteArray(@Url String relativePath, @QueryMap Map<String, String> parameters, @HeaderMap Map<String, String> headers);

}
