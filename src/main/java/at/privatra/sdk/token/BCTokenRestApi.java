/*
 * Builds, sends and checks the token backend's REST calls, then turns their responses into result
 * objects. Each public call reads the shared config and decides whether header signatures are
 * used. It then writes the API host into the config, collects parameters in an insertion-ordered
 * map, and builds headers from the same method, path and map. The request goes out through the
 * config's rest template. checkResponse is the common gate: it lets 200, 201 and 204 through and
 * turns every other outcome into a BCRestHttpRequestException.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestHttpRequestException;
import at.privatra.sdk.network.BCRestRequest;
import at.privatra.sdk.network.BCRestRequestMethod;
import at.privatra.sdk.network.BCRestResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BCTokenRestApi {
    /**
     * Shared client settings read by every request method; each one calls methods on it, so it
     * must be set before the first call.
     */
    public BCTokenHttpsClientConfig config;

    /**
     * Builds "?k1=v1&k2=v2" in the map's iteration order, form-encoding keys and values as UTF-8.
     * Example: {"a b"→1, "c"→null} gives "?a+b=1&c=". An empty map gives "", keys must be Strings
     * or the cast throws ClassCastException, and values are encoded through toString.
     */
    public static String buildQueryString(LinkedHashMap linkedHashMap) {
        StringBuilder sb = new StringBuilder();
        try {
            Iterator it = linkedHashMap.entrySet().iterator();
            // Marks the first entry, so only it gets "?" and every later one gets "&".
            boolean z = true;
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (z) {
                    sb.append("?");
                    z = false;
                } else {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode((String) entry.getKey(), "UTF-8"));
                sb.append("=");
                if (entry.getValue() == null) {
                    sb.append("");
                } else {
                    sb.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException unused) {
        }
        // UTF-8 is a charset every Java runtime must support, so the swallowed exception is not
        // expected; if it did occur, the text built up to that point would be returned.
        return sb.toString();
    }

    /**
     * Example: a 422 with body {"errors":[{"code":"x"}]} throws (422, "x"), while a 500 with a
     * non-JSON body throws (500, HTTP message). A null response throws with code -1.
     */
    public static void checkResponse(BCRestResponse bCRestResponse) throws BCRestHttpRequestException {
        if (bCRestResponse != null) {
            int responseCode = bCRestResponse.getResponseCode();
            if (responseCode == 200 || responseCode == 201 || responseCode == 204) {
                return;
            }
            // Prefer the first error code from the body over the HTTP message
            String str = null;
            // A body that is not an object, an "errors" that is not an array, or a first entry
            // that is not an object all end in the empty catch, leaving str null for the fallback
            // below.
            try {
                if (bCRestResponse.getResponseBody() != null) {
                    JSONObject jSONObject = new JSONObject(bCRestResponse.getResponseBody());
                    if (!jSONObject.isNull("errors")) {
                        JSONArray jSONArray = jSONObject.getJSONArray("errors");
                        if (jSONArray.length() > 0) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(0);
                            if (!jSONObject2.isNull("code")) {
                                str = jSONObject2.getString("code");
                            }
                        }
                    }
                }
            } catch (JSONException unused) {
            }
            if (str == null) {
                str = bCRestResponse.getResponseMessage();
            }
            throw new BCRestHttpRequestException(responseCode, str);
        }
        throw new BCRestHttpRequestException(-1, "Received REST response was null.");
    }

    /**
     * Sends a request with the pinned certificates and returns its response once checkResponse
     * has passed it.
     */
    private static BCRestResponse secureRequest(BCTokenHttpsClientConfig config, BCRestRequest request) throws BCRestHttpRequestException {
        BCRestResponse response = config.getRestTemplate().requestSecureSync(request);
        // Callers therefore only ever parse bodies whose status code was accepted.
        checkResponse(response);
        return response;
    }

    /**
     * Posts code, token, tip amount and state to orders/approve and wraps the checked response in
     * a SessionResponse. If the body has "barcode" or "code", those values are copied onto two
     * fields of the result. A body that is not a JSON object throws JSONException to the caller.
     */
    public final SessionResponse approveOrder(String str, String str2, int i, String str3, String str4) throws BCRestHttpRequestException, JSONException {
        BCTokenHttpsClientConfig bCTokenHttpsClientConfig = this.config;
        boolean isUseHeaderSignature = BCTokenHttpsClientHeaderKt.isUseHeaderSignature(bCTokenHttpsClientConfig);
        // The host is chosen from the same signature flag that is later passed to the header
        // builder.
        BCTokenHttpsClientConfigKt.setApiHost(bCTokenHttpsClientConfig, BCTokenHttpsClientConfigKt.getHost(bCTokenHttpsClientConfig, isUseHeaderSignature));
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("code", str2);
        linkedHashMap.put("token", str3);
        // Sent as a decimal string, e.g. 250 becomes "250".
        linkedHashMap.put("tip_amount", i + "");
        linkedHashMap.put("state", str4);
        BCRestRequestMethod bCRestRequestMethod = BCRestRequestMethod.POST;
        // The one map is both handed to the header builder and sent as the parameters, so every
        // parameter must be put into it before this line.
        BCRestRequest bCRestRequest = new BCRestRequest("orders/approve", bCRestRequestMethod, BCTokenHttpsClientHeaderKt.getHeader(this.config, isUseHeaderSignature, str, bCRestRequestMethod.name(), "orders/approve", linkedHashMap), linkedHashMap, bCTokenHttpsClientConfig.getCertificateSpec());
        BCRestResponse bCRestResponse = secureRequest(bCTokenHttpsClientConfig, bCRestRequest);
        SessionResponse sessionResponse = new SessionResponse(bCRestResponse);
        if (bCRestResponse.getResponseBody() != null) {
            JSONObject jSONObject = new JSONObject(bCRestResponse.getResponseBody());
            if (!jSONObject.isNull("barcode")) {
                sessionResponse.errorCode = jSONObject.getString("barcode");
            }
            if (!jSONObject.isNull("code")) {
                sessionResponse.errorMessage = jSONObject.getString("code");
            }
        }
        return sessionResponse;
    }

    /**
     * Posts merchant_token and the lowercased state to merchant_tokens/confirm. Success returns
     * nothing and any rejected status throws. A null str3 fails at toLowerCase before anything is
     * sent.
     */
    public final void confirmMerchantToken(String str, String str2, String str3) throws BCRestHttpRequestException, JSONException {
        BCTokenHttpsClientConfig bCTokenHttpsClientConfig = this.config;
        boolean isUseHeaderSignature = BCTokenHttpsClientHeaderKt.isUseHeaderSignature(bCTokenHttpsClientConfig);
        BCTokenHttpsClientConfigKt.setApiHost(bCTokenHttpsClientConfig, BCTokenHttpsClientConfigKt.getHost(bCTokenHttpsClientConfig, isUseHeaderSignature));
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("merchant_token", str2);
        linkedHashMap.put("state", str3.toLowerCase());
        BCRestRequestMethod bCRestRequestMethod = BCRestRequestMethod.POST;
        BCRestRequest bCRestRequest = new BCRestRequest("merchant_tokens/confirm", bCRestRequestMethod, BCTokenHttpsClientHeaderKt.getHeader(this.config, isUseHeaderSignature, str, bCRestRequestMethod.name(), "merchant_tokens/confirm", linkedHashMap), linkedHashMap, bCTokenHttpsClientConfig.getCertificateSpec());
        // Same steps as secureRequest, but the checked response is thrown away.
        checkResponse(bCTokenHttpsClientConfig.getRestTemplate().requestSecureSync(bCRestRequest));
    }

    /**
     * Always passes true for the signature flag, to both the host and the header, whatever the
     * config says. It sends a GET to mode_select without parameters and parses the checked body
     * with fromJson.
     */
    public final BCTokenDtoSecurityMode fetchSecurityMode(String str) throws BCRestHttpRequestException, JSONException {
        BCTokenHttpsClientConfig bCTokenHttpsClientConfig = this.config;
        BCTokenHttpsClientConfigKt.setApiHost(bCTokenHttpsClientConfig, BCTokenHttpsClientConfigKt.getHost(bCTokenHttpsClientConfig, true));
        BCRestRequestMethod bCRestRequestMethod = BCRestRequestMethod.GET;
        BCRestRequest bCRestRequest = new BCRestRequest("mode_select", bCRestRequestMethod, BCTokenHttpsClientHeaderKt.getHeader(this.config, true, str, bCRestRequestMethod.name(), "mode_select", null), null, bCTokenHttpsClientConfig.getCertificateSpec());
        return BCTokenDtoSecurityMode.Companion.fromJson(secureRequest(bCTokenHttpsClientConfig, bCRestRequest).getResponseBody());
    }

    /**
     * Takes its host from getHostCA instead of getHost. The request is built without a certificate
     * spec argument, and the flag only affects the header.
     */
    public final CertificateResponse fetchCertificate(String str, String str2) throws BCRestHttpRequestException, JSONException {
        BCTokenHttpsClientConfig bCTokenHttpsClientConfig = this.config;
        boolean isUseHeaderSignature = BCTokenHttpsClientHeaderKt.isUseHeaderSignature(bCTokenHttpsClientConfig);
        BCTokenHttpsClientConfigKt.setApiHost(bCTokenHttpsClientConfig, BCTokenHttpsClientConfigKt.getHostCA(bCTokenHttpsClientConfig));
        BCRestRequestMethod bCRestRequestMethod = BCRestRequestMethod.GET;
        // str2 is appended without encoding, and the identical path string is given to the header
        // builder.
        BCRestRequest bCRestRequest = new BCRestRequest("certificates/" + str2, bCRestRequestMethod, BCTokenHttpsClientHeaderKt.getHeader(this.config, isUseHeaderSignature, str, bCRestRequestMethod.name(), "certificates/" + str2, null), null);
        return new CertificateResponse(secureRequest(bCTokenHttpsClientConfig, bCRestRequest));
    }

    /**
     * Posts str2 as the csr parameter to key_rotation and wraps the checked response in a
     * CertificateResponse.
     */
    public final CertificateResponse rotateKey(String str, String str2) throws BCRestHttpRequestException, JSONException {
        BCTokenHttpsClientConfig bCTokenHttpsClientConfig = this.config;
        boolean isUseHeaderSignature = BCTokenHttpsClientHeaderKt.isUseHeaderSignature(bCTokenHttpsClientConfig);
        BCTokenHttpsClientConfigKt.setApiHost(bCTokenHttpsClientConfig, BCTokenHttpsClientConfigKt.getHost(bCTokenHttpsClientConfig, isUseHeaderSignature));
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("csr", str2);
        BCRestRequestMethod bCRestRequestMethod = BCRestRequestMethod.POST;
        BCRestRequest bCRestRequest = new BCRestRequest("key_rotation", bCRestRequestMethod, BCTokenHttpsClientHeaderKt.getHeader(this.config, isUseHeaderSignature, str, bCRestRequestMethod.name(), "key_rotation", linkedHashMap), linkedHashMap, bCTokenHttpsClientConfig.getCertificateSpec());
        return new CertificateResponse(secureRequest(bCTokenHttpsClientConfig, bCRestRequest));
    }
}
