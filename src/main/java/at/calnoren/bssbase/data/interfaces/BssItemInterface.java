/*
 * Retrofit service for items. It fetches one item or its redemption information from URLs the
 * caller supplies, lists filtered items, and offers three POST actions keyed by item id. The
 * filtered list exists as a Call and as an RxJava Observable, both on the same endpoint with the
 * same parameters. Every method takes all of its headers from the caller.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssChaChingTransactionSummary;
import at.calnoren.bssbase.data.entities.BssItem;
import at.calnoren.bssbase.data.entities.BssLotteryParticipantResource;
import at.calnoren.bssbase.data.entities.BssRedeemedCouponResponse;
import at.calnoren.bssbase.data.entities.BssRedemptionInformation;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface BssItemInterface {

    @GET
    Call<BssItem> getItem(@Url String relativePath, @HeaderMap Map<String, String> headers);

    /**
     * Filters are sent only as query parameters built from the caller's map.
     */
    @GET("/v1/items/filtered")
    Call<ArrayList<BssItem>> getItemArrayList(@QueryMap Map<String, String> parameters, @HeaderMap Map<String, String> headers);

    /**
     * Needs an RxJava call adapter on the Retrofit instance. It emits the parsed list, or an error
     * on a non-2xx response.
     */
    @GET("/v1/items/filtered")
    Observable<ArrayList<BssItem>> getItemObservable(@QueryMap Map<String, String> parameters, @HeaderMap Map<String, String> headers);

    @GET
    Call<BssRedemptionInformation> getRedemptionInformation(@Url String relativePath, @HeaderMap Map<String, String> headers);

    /**
     * The item id goes in the path and the participant resource in the JSON body. The response has
     * no body.
     */
    @POST("/v1/items/{itemId}/offlinelottery/participate")
    Call<Void> participateOfflineLottery(
        @Path("itemId") String itemId, @HeaderMap Map<String, String> headers,
        @Body BssLotteryParticipantResource lotteryParticipantResource
    );

    /**
     * Redemption options travel as query parameters rather than a body.
     */
    @POST("/v1/items/{itemId}/coupon/redeem")
    Call<BssRedeemedCouponResponse> redeemCoupon(
        @Path("itemId") String itemId, @QueryMap Map<String, String> queryParams, @HeaderMap Map<String, String> headers
    );

    /**
     * Sends neither a body nor query parameters. The reply is parsed into a transaction summary.
     */
    @POST("/v1/items/{itemId}/goodie/redeem")
    Call<BssChaChingTransactionSummary> redeemGoodie(@Path("itemId") String itemId, @HeaderMap Map<String, String> headers);

}
