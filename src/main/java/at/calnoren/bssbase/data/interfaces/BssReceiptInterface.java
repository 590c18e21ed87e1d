/*
 * Declares the card-scoped receipt endpoints as a Retrofit service, where each annotated method
 * yields a Call that does nothing until it is executed or enqueued. Every method takes the
 * caller's header map and a cardId path segment, so receipts are always addressed under one card.
 * The leading slash on each path makes it resolve from the base URL's host root.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.receipt.BssReceipt;
import at.calnoren.bssbase.data.entities.receipt.BssReceiptDetail;
import at.calnoren.bssbase.data.entities.receipt.BssReceiptFavorite;
import at.calnoren.bssbase.data.entities.receipt.BssReceiptStub;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BssReceiptInterface {
    /**
     * Returns the favorites as BssReceiptDetail objects rather than the BssReceipt type that the
     * list and search calls yield.
     */
    @GET("/v1/catalogElements/cards/{cardId}/receipts/favorites")
    Call<ArrayList<BssReceiptDetail>> getFavoriteReceiptList(@HeaderMap Map<String, String> headers,
                                                             @Path("cardId") String cardId);

    /**
     * The new favorite state travels in the body. Unlike the other writes here, the response is a
     * list of details rather than Void.
     */
    @PUT("/v1/catalogElements/cards/{cardId}/receipts/{receiptId}/favorite")
    Call<ArrayList<BssReceiptDetail>> updateFavoriteStatus(@HeaderMap Map<String, String> headers,
                                                           @Path("cardId") String cardId, @Path("receiptId") String receiptId,
                                                           @Body BssReceiptFavorite receiptFavorite);

    @GET("/v1/catalogElements/cards/{cardId}/receipts/search")
    Call<ArrayList<BssReceipt>> searchReceipts(@HeaderMap Map<String, String> headers,
                                               @Path("cardId") String cardId, @Query("searchString") String searchString);

    /**
     * Uses the same searchString query parameter as searchReceipts but yields plain suggestion
     * strings.
     */
    @GET("/v1/catalogElements/cards/{cardId}/receipts/search/suggest")
    Call<ArrayList<String>> getSearchSuggestions(@HeaderMap Map<String, String> headers,
                                               @Path("cardId") String cardId, @Query("searchString") String searchString);

    @POST("/v1/catalogElements/cards/{cardId}/receipts")
    Call<Void> createReceipt(@HeaderMap Map<String, String> headers, @Path("cardId") String cardId,
                             @Body BssReceiptStub receiptStub);

    /**
     * Pages through receipts. Count goes out as limit and is always sent, because an int cannot be
     * null. A null startId makes Retrofit drop that parameter.
     */
    @GET("/v1/catalogElements/cards/{cardId}/receipts")
    Call<ArrayList<BssReceipt>> getReceiptList(@HeaderMap Map<String, String> headers, @Path("cardId") String cardId,
                                               @Query("limit") int count, @Query("startId") String startId);

    @GET("/v1/catalogElements/cards/{cardId}/receipts/{receiptId}")
    Call<BssReceiptDetail> getReceiptDetail(@HeaderMap Map<String, String> headers, @Path("cardId") String cardId,
                                            @Path("receiptId") String receiptId);

    @DELETE("/v1/catalogElements/cards/{cardId}/receipts/{receiptId}")
    Call<Void> deleteReceipt(@HeaderMap Map<String, String> headers, @Path("cardId") String cardId,
                             @Path("receiptId") String receiptId);
}
