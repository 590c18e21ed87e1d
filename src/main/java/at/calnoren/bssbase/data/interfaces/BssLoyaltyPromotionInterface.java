/*
 * Fetches loyalty promotions as a suspend function. Retrofit resumes the Continuation with the
 * parsed list, or throws when the response is not 2xx.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssLoyaltyPromotion;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface BssLoyaltyPromotionInterface {

    @GET("/v1/loyalty/promotions")
    Object getLoyaltyPromotions(
        @QueryMap Map<String, String> parameters, @HeaderMap Map<String, String> headers,
        Continuation<? super List<BssLoyaltyPromotion>> continuation
    );

}
