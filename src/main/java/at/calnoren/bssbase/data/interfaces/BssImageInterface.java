/*
 * Downloads raw image bytes from a URL the caller supplies and uploads an image to /v1/images.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssImage;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BssImageInterface {

    @GET
    Call<ResponseBody> getCallAction(@Url String relativePath, @HeaderMap Map<String, String> headers);

    /**
     * The RequestBody is sent as it is, so the caller sets its media type. The reply is parsed
     * into a BssImage.
     */
    @POST("/v1/images")
    Call<BssImage> send(@Body RequestBody file, @HeaderMap Map<String, String> headers);

}
