/*
 * Retrofit service for the card user under /v1/cardUser. Three GETs read the profile, the balances
 * and the currencies, and one POST contributes a transaction. No header is added here: every call
 * takes all of its headers, including any authentication header, from the caller's map.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssCardUser;
import at.calnoren.bssbase.data.entities.BssCardUserBalancesContainer;
import at.calnoren.bssbase.data.entities.BssChaChingTransactionAttributes;
import at.calnoren.bssbase.data.entities.BssCurrenciesContainer;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface BssCardUserInterface {

    @GET("/v1/cardUser")
    Call<BssCardUser> getCardUser(@HeaderMap Map<String, String> headers);

    @GET("/v1/cardUser/balances")
    Call<BssCardUserBalancesContainer> getCardUserBalances(@HeaderMap Map<String, String> headers);

    @GET("/v1/cardUser/currencies")
    Call<BssCurrenciesContainer> getCardUserCurrencies(@HeaderMap Map<String, String> headers);

    /**
     * The transaction attributes are sent as the JSON body. The reply has the same balances
     * container type that getCardUserBalances returns.
     */
    @POST("/v1/cardUser/contributions/cha-ching")
    Call<BssCardUserBalancesContainer> contributeChaChing(@Body BssChaChingTransactionAttributes chaChingTransactionSummary, @HeaderMap Map<String, String> headers);

}
