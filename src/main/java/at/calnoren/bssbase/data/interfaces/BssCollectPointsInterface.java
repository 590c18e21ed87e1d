/*
 * Fetches collect point card types as a Kotlin suspend function. Retrofit detects the trailing
 * Continuation parameter and resumes it with the parsed model instead of returning a Call.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssCPCardTypesModel;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface BssCollectPointsInterface {

    /**
     * The Object return type is how a suspend function appears in Java.
     */
    @GET("/v1/collect-points/cardtypes")
    Object getCollectPointsCardTypes(
        @QueryMap Map<String, String> parameters, @HeaderMap Map<String, String> headers,
        Continuation<? super BssCPCardTypesModel> continuation
    );

}
