/*
 * Create, read, update and delete for cards under /v1/catalogElements/cards. Create and update
 * send the same BssCreateCard body, and both are answered with a BssCard.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssCreateCard;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface BssCatalogElementsCardsInterface {

    @POST("/v1/catalogElements/cards")
    Call<BssCard> createCard(@Body BssCreateCard createCard, @HeaderMap Map<String, String> headers);

    /**
     * The id fills one path segment. Retrofit URL-encodes it, so an id that contains a slash stays
     * a single segment.
     */
    @GET("/v1/catalogElements/cards/{id}")
    Call<BssCard> getCard(@Path("id") String id, @HeaderMap Map<String, String> headers);

    @PUT("/v1/catalogElements/cards/{id}")
    Call<BssCard> updateCard(@Path("id") String id, @Body BssCreateCard createCard, @HeaderMap Map<String, String> headers);

    /**
     * Returns Call<Void>, so only the status code reports whether the delete succeeded.
     */
    @DELETE("/v1/catalogElements/cards/{id}")
    Call<Void> deleteCard(@Path("id") String id, @HeaderMap Map<String, String> headers);

}
