/*
 * Fetches one card bonus program from a URL the caller supplies, which Retrofit resolves against
 * its base URL when the URL is relative.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssCardBonusProgram;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

public interface BssCardBonusProgramInterface {

    @GET
    Call<BssCardBonusProgram> getCardBonusProgram(@Url String relativePath, @HeaderMap Map<String, String> headers);

}
