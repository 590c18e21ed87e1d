/*
 * Reads and updates one card's bank card auto-subscription flag through the same secure path, with
 * a GET and a PUT.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.receipt.BssHoferBankCardAutoSubscribe;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface BssHoferBankCardAutoSubscribeInterface {

    /**
     * In this signature the headers come before the card id, unlike most services in this package.
     */
    @GET("/v1/catalogElements/cards/{cardId}/secure/bankCards/autoSubscribe")
    Call<BssHoferBankCardAutoSubscribe> getAutoSubscribe(
            @HeaderMap Map<String, String> headers,
            @Path("cardId") String cardId
    );

    /**
     * Sends the whole flag object as JSON. Void means success can be read only from the status
     * code.
     */
    @PUT("/v1/catalogElements/cards/{cardId}/secure/bankCards/autoSubscribe")
    Call<Void> updateAutoSubscribe(
            @HeaderMap Map<String, String> headers,
            @Path("cardId") String cardId,
            @Body BssHoferBankCardAutoSubscribe bankCardAutoSubscribe
    );

}
