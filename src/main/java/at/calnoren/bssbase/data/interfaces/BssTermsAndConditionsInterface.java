/*
 * Sends the acceptance or revocation of terms as a BssTermsAndConditionsInfo body to two separate
 * POST endpoints. Both return Void, so only the HTTP status tells the outcome.
 */
package at.calnoren.bssbase.data.interfaces;

import at.calnoren.bssbase.data.entities.BssTermsAndConditionsInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface BssTermsAndConditionsInterface {
    @POST("/v1/termsandconditions/accept")
    Call<Void> acceptTermsAndConditions(@Body BssTermsAndConditionsInfo termsAndConditionsInfo, @HeaderMap Map<String, String> headers);

    @POST("/v1/termsandconditions/revoke")
    Call<Void> revokeTermsAndConditions(@Body BssTermsAndConditionsInfo termsAndConditionsInfo, @HeaderMap Map<String, String> headers);
}
