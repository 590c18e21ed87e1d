/*
 * Runs synchronous REST calls for the token client. The GET and POST wrappers delegate to
 * executeRequest, which sets the API host, builds default headers through getHeader, overlays
 * caller headers, sends the request through restTemplate, and turns any non-success status into a
 * BCRestHttpRequestException. Plain mode sends no session token, asks getHeader for unsigned
 * headers and uses requestSync instead of requestSecureSync.
 */
package at.privatra.sdk.token

import at.privatra.sdk.network.BCRestHttpRequestException
import at.privatra.sdk.network.BCRestRequest
import at.privatra.sdk.network.BCRestRequestMethod
import at.privatra.sdk.network.BCRestResponse

import java.util.LinkedHashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * GET sends no body, and plain defaults to false, so the session token and secure transport are
 * used unless the caller opts out.
 */
@Throws(BCRestHttpRequestException::class)
fun BCTokenHttpsClientConfig.executeGetRequest(
        url: String,
        extraHeader: Map<String, String>? = null,
        plain: Boolean = false
): String? {
    return executeRequest(BCRestRequestMethod.GET, url, extraHeader, plain = plain)
}

/**
 * POST never passes plain, so it always takes the token-bearing, secure path.
 */
@Throws(BCRestHttpRequestException::class)
fun BCTokenHttpsClientConfig.executePostRequest(
        url: String,
        extraHeader: Map<String, String>? = null,
        body: LinkedHashMap<String, Any>? = null
): String? {
    return executeRequest(BCRestRequestMethod.POST, url, extraHeader, body)
}

fun BCTokenHttpsClientConfig.executeRequest(
        requestMethod: BCRestRequestMethod,
        endpoint: String,
        extraHeader: Map<String, String>? = null,
        jsonBody: LinkedHashMap<String, Any>? = null,
        plain: Boolean = false
): String? {
    // An empty token is passed on in plain mode, and getHeader's blank check then adds no Bearer
    // header.
    val jwsToken = if (plain) {
        ""
    } else {
        session.jwtToken
    }

    // Plain requests always pass true to getHost, while other requests follow the session's
    // header-signature flag.
    setApiHost(
            getHost(
                    if (plain) {
                        true
                    } else {
                        session.isUseHeaderSignature
                    }
            )
    )

    val header = getHeader(
            if (plain) {
                false
            } else {
                session.isUseHeaderSignature
            },
            jwsToken!!,
            requestMethod.name,
            endpoint,
            jsonBody
    )
    // Caller headers are applied after the defaults, so a key such as "Accept" given here replaces
    // the generated value.
    if (extraHeader != null) {
        for ((key, value) in extraHeader) {
            header[key] = value
        }
    }
    val restRequest = BCRestRequest(
            endpoint,
            requestMethod,
            header,
            jsonBody,
            certificateSpec
    )

    var restResponse: BCRestResponse? = null
    // The plain flag alone picks the transport: requestSync for plain calls, requestSecureSync
    // otherwise.
    if (plain) {
        restResponse = restTemplate.requestSync(restRequest)
    } else {
        restResponse = restTemplate.requestSecureSync(restRequest)
    }

    if (restResponse == null) {
        throw BCRestHttpRequestException(-1, "Received REST response was null.")
    }
    // Only 200, 201 and 204 count as success; for example, a 404 whose body is
    // {"errors":[{"code":"X"}]} throws with code 404 and message "X".
    if (restResponse.responseCode != 200 && restResponse.responseCode != 201 && restResponse.responseCode != 204) {
        var errorCode: String? = null
        // Only the first entry of "errors" is read; a body that is not JSON, or has no such entry,
        // leaves errorCode null so the HTTP response message is used.
        try {
            val responseBody = restResponse.responseBody
            if (responseBody != null) {
                val responseJsonObject = JSONObject(responseBody)
                if (!responseJsonObject.isNull("errors")) {
                    val errorsJsonArray = responseJsonObject.getJSONArray("errors")
                    if (errorsJsonArray.length() > 0) {
                        val errorJsonObject = errorsJsonArray.getJSONObject(0)
                        if (!errorJsonObject.isNull("code")) {
                            errorCode = errorJsonObject.getString("code")
                        }
                    }
                }
            }
        } catch (ignored: JSONException) {
        }

        //The error code sent by the server takes priority over the HTTP response message.
        val errorMessage = errorCode ?: restResponse.responseMessage
        throw BCRestHttpRequestException(restResponse.responseCode, errorMessage)
    }

    // The body may be null, for example on a 204 response.
    return restResponse.responseBody
}
