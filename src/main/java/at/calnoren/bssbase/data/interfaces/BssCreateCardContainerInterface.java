/*
 * Requests a new card by posting a container to the requestable cards endpoint. The created card
 * comes back as a BssCard.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssCard;
import at.calnoren.bssbase.data.entities.BssCreateCardContainer;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface BssCreateCardContainerInterface {

    /**
     * The container is serialized as the JSON body.
     */
    @POST("/v1/catalogElements/cards/requestable")
    Call<BssCard> send(@Body BssCreateCardContainer createCardContainer, @HeaderMap Map<String, String> headers);

}
