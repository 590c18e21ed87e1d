/*
 * After the base parser handles the response, reads the body as a JSON object and takes the
 * certificate UUID and certificate text from it.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class CertificateResponse extends JwtResponseParser
{
    public String certUuid;
    public String certificate;

    public CertificateResponse(BCRestResponse restResponse) throws JSONException
    {
        super(restResponse);

        String responseBody = restResponse.getResponseBody();

        // With a null body both fields stay null; isNull treats a missing key and a JSON null
        // alike, so either leaves that field null.
        if (responseBody != null) {
            JSONObject jsonBody = new JSONObject(responseBody);

            if (!jsonBody.isNull("cert_uuid")) {
                this.certUuid = jsonBody.getString("cert_uuid");
            }

            if (!jsonBody.isNull("sdk_host_verification")) {
                jsonBody.getString("sdk_host_verification");
            }

            if (!jsonBody.isNull("cert")) {
                this.certificate = jsonBody.getString("cert");
            }
        }
    }

}
