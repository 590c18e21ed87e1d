/*
 * Fetches a wallet link object from a URL the caller supplies, resolved against the Retrofit base
 * URL when the URL is relative.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssWalletLink;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

public interface BssHuaweiWalletInterface {

    @GET
    Call<BssWalletLink> getHuaweiWalletLink(@Url String relativePath, @HeaderMap Map<String, String> headers);

}
