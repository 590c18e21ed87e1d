/*
 * Posts a scanned scan2collect QR code for a group card and receives a transaction summary in
 * return.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssChaChingScan2Collect;
import at.calnoren.bssbase.data.entities.BssChaChingTransactionSummary;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface BssChaChingScan2collectInterface {

    /**
     * The id is the group card's catalog element id and goes into the path. The scanned code goes
     * into the JSON body.
     */
    @POST("/v1/catalogElements/cards/{id}/cha-ching/receipts")
    Call<BssChaChingTransactionSummary> sendChaChingScan2collectQrCode(
        @Path("id") String groupCardCatalogElementId, @Body BssChaChingScan2Collect chaChingScan2CollectQrCode,
        @HeaderMap Map<String, String> headers
    );

}
