/*
 * Holds the parts of one REST call as fixed values handed to a BCRestTemplate: target URL, method,
 * headers, parameters and an optional client-certificate spec. The maps are stored and returned by
 * reference, so changes a caller makes to them after construction show up in the request.
 */
package at.privatra.sdk.core.network;

import java.util.LinkedHashMap;

public class BCRestRequest
{
    private String url;
    private BCRestRequestMethod method;
    private LinkedHashMap<String, String> headers;
    private LinkedHashMap<String, Object> params;
    private BCRestRequestCertificateSpec certificateSpec;

    public BCRestRequest(String url, BCRestRequestMethod method, LinkedHashMap<String, String> headers,LinkedHashMap<String, Object> params)
    {
        // Leaves the certificate spec null, meaning no client certificate is chosen.
        this(url, method, headers, params, null);
    }

    public BCRestRequest(String url, BCRestRequestMethod method, LinkedHashMap<String, String> headers, LinkedHashMap<String, Object> params, BCRestRequestCertificateSpec certificateSpec)
    {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.params = params;
        this.certificateSpec = certificateSpec;
    }

    public String getUrl()
    {
        return url;
    }

    public BCRestRequestMethod getMethod()
    {

        return method;
    }

    public LinkedHashMap<String, String> getHeaders() {
        return headers;
    }

    public LinkedHashMap<String, Object> getParams() {
        return params;
    }

    public BCRestRequestCertificateSpec getCertificateSpec()
    {
        return certificateSpec;
    }
}
