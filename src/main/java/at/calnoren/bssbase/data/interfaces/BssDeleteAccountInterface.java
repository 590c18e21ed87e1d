/*
 * Deletes the account with a DELETE. Unlike the card and insurance deletes, its response is parsed
 * into a BssAuthResponse.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssAuthResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.HeaderMap;

public interface BssDeleteAccountInterface {

    @DELETE("/v1/authentication/account")
    Call<BssAuthResponse> deleteAccount(@HeaderMap Map<String, String> headers);

}
