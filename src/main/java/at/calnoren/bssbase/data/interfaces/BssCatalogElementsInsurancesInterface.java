/*
 * Create, read, update and delete for insurances under /v1/catalogElements/insurances. Create and
 * update send the same BssCreateInsurance body and get a BssInsurance back.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssCreateInsurance;
import at.calnoren.bssbase.data.entities.BssInsurance;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface BssCatalogElementsInsurancesInterface {

    @POST("/v1/catalogElements/insurances")
    Call<BssInsurance> createInsurance(@Body BssCreateInsurance createInsurance, @HeaderMap Map<String, String> headers);

    /**
     * The id is URL-encoded into a single path segment.
     */
    @GET("/v1/catalogElements/insurances/{id}")
    Call<BssInsurance> getInsurance(@Path("id") String id, @HeaderMap Map<String, String> headers);

    /**
     * Takes the id from the path and the new values from the body, so both must refer to the same
     * insurance.
     */
    @PUT("/v1/catalogElements/insurances/{id}")
    Call<BssInsurance> updateInsurance(@Path("id") String id, @Body BssCreateInsurance createInsurance, @HeaderMap Map<String, String> headers);

    /**
     * The response has no body, so only the HTTP status reports success.
     */
    @DELETE("/v1/catalogElements/insurances/{id}")
    Call<Void> deleteInsurance(@Path("id") String id, @HeaderMap Map<String, String> headers);

}
