/*
 * Uploads a batch of log entries as one JSON array in a single POST. The response has no body.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssLog;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface BssLogInterface {

    @POST("/v1/logs")
    Call<Void> send(@Body ArrayList<BssLog> logArrayList, @HeaderMap Map<String, String> headers);

}
