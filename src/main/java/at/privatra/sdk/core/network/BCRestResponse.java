/*
 * Carries the outcome of a REST call: a status code and message, plus a body and header map that
 * may be set at construction or afterwards through the setters. Headers map each name to a list of
 * values.
 */
package at.privatra.sdk.core.network;

import java.util.List;
import java.util.Map;

public class BCRestResponse
{
    private int responseCode;
    private String responseMessage;
    private String responseBody;
    private Map<String, List<String>> responseHeader;

    /**
     * Body and headers stay null until set, so readers must handle null.
     */
    public BCRestResponse(int responseCode, String responseMessage)
    {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public BCRestResponse(int responseCode, String responseMessage, String responseBody, Map<String, List<String>> responseHeader)
    {
        this(responseCode, responseMessage);
        this.responseBody = responseBody;
        this.responseHeader = responseHeader;
    }

    public void setResponseBody(String responseBody)
    {
        this.responseBody = responseBody;
    }

    public int getResponseCode()
    {
        return responseCode;
    }

    public String getResponseMessage()
    {
        return responseMessage;
    }

    public String getResponseBody()
    {
        return responseBody;
    }

    public Map<String, List<String>> getResponseHeader()
    {
        return responseHeader;
    }

    public void setResponseHeader(Map<String, List<String>> responseHeader)
    {
        this.responseHeader = responseHeader;
    }

    /**
     * Returns null both when no header map exists and when the key is absent; otherwise it returns
     * the stored list itself, not a copy.
     */
    public List<String> getResponseHeaderEntry(String key)
    {
        List<String> entry = null;
        if (responseHeader != null && responseHeader.containsKey(key))
        {
            entry =  responseHeader.get(key);
        }
        return entry;
    }
}
