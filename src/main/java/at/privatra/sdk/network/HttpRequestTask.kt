/*
 * Executes one REST request over HttpsURLConnection and turns the outcome into a BCRestResponse,
 * or into a BCRestHttpRequestException when an exception occurs. call() builds the URL from
 * baseUrl and the request path, then branches on the request method to put the params in the query
 * string, a JSON body or a form body, using applyHeaders and writeBody from the branches. Headers
 * and method must be set before any body is written, and a connection once opened is disconnected
 * in finally.
 */
package at.privatra.sdk.network

import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.URL
import java.util.concurrent.Callable
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

/**
 * Holds everything one request needs; pinCertificate switches to the pinned socket factory and
 * sendJsonBody decides whether POST and PUT params go into the body or the query string.
 */
internal class HttpRequestTask(
    @JvmField val requestUtil: BCRestHttpRequestUtil,
    @JvmField val request: BCRestRequest,
    @JvmField val baseUrl: String,
    @JvmField val pinCertificate: Boolean,
    @JvmField val sendJsonBody: Boolean,
) : Callable<BCRestResponse> {
    /**
     * Runs synchronously on the calling thread, and as a Callable it can be handed to an executor.
     * On success the status, message, headers and body are returned whatever the status code; only
     * exceptions are turned into BCRestHttpRequestException.
     */
    override fun call(): BCRestResponse {
        // Declared outside the try so that catch and finally can see whether a connection was
        // opened.
        var urlConnection: HttpsURLConnection? = null
        try {
            val sslSocketFactory = requestUtil.sslSocketFactory

            val requestUrl = request.url
            var urlObject = if (requestUrl != null) {
                // Blank parts are dropped before joining with a slash, so base "a" and path "b"
                // give "a/b", while an empty path gives just "a".
                URL(listOf(baseUrl, requestUrl).filter { s -> s.isNotBlank() }.joinToString("/"))
            } else {
                URL(baseUrl)
            }
            // Used only in the log line below; a request without params is logged as {}.
            val data = request.params?.toString() ?: "{}"

            when (request.method) {
                BCRestRequestMethod.POST, BCRestRequestMethod.PUT -> {
                    // Without a JSON body, POST and PUT params move into the query string and
                    // nothing is written to the body.
                    val asURLObject = if (sendJsonBody) {
                        urlObject
                    } else {
                        request.params?.let { params ->
                            val dataAsString = BCRestHttpRequestUtil.buildQueryString(params)
                            URL("$urlObject?$dataAsString")
                        } ?: urlObject
                    }
                    urlObject = asURLObject
                    // Opening does not contact the server yet; headers and method are set first
                    // because they can't change once the connection is made.
                    val connection = openConnection(urlObject)
                    urlConnection = connection
                    applyHeaders(connection, pinCertificate, sslSocketFactory)

                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                    connection.requestMethod = request.method.value
                    connection.doInput = true
                    connection.doOutput = true

                    // writeBody opens the output stream, which connects, so this must stay after
                    // every header and the method are set.
                    if (sendJsonBody) {
                        request.params?.let { params ->
                            writeBody(connection, JSONObject(params).toString())
                        }
                    }
                }

                BCRestRequestMethod.GET -> {
                    // With params, the URL becomes the current URL, a question mark and the built
                    // query string; without params it is left as is.
                    val asUrlObject = request.params?.let { params ->
                        val dataAsString = BCRestHttpRequestUtil.buildQueryString(params)
                        URL("$urlObject?$dataAsString")
                    } ?: urlObject
                    urlObject = asUrlObject
                    val connection = openConnection(urlObject)
                    urlConnection = connection
                    applyHeaders(connection, pinCertificate, sslSocketFactory)
                    connection.setRequestProperty("Accept-Charset", "UTF-8")
                    connection.requestMethod = request.method.value
                }

                // Form requests keep the URL unchanged and send the params as a url-encoded body;
                // doOutput is only set when there is a body to write.
                BCRestRequestMethod.FORM_ENCODED -> {
                    val connection = openConnection(urlObject)

                    urlConnection = connection

                    applyHeaders(connection, pinCertificate, sslSocketFactory)
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    connection.requestMethod = request.method.value

                    request.params?.let { params ->
                        connection.doOutput = true
                        writeBody(connection, BCRestHttpRequestUtil.buildQueryString(params))
                    }
                }
            }

            BCLog.d("BCRestHttpRequestUtil", "API Request to ${request.method} $urlObject with data $data")
            if (request.headers != null) {
                BCLog.d("BCRestHttpRequestUtil", "and header: ${request.headers}")
            }

            // Has no effect if writeBody already connected; for GET and requests without a body
            // this is where the request goes out.
            urlConnection.connect()
            val httpResponse = BCRestResponse(
                responseCode = urlConnection.getResponseCode(),
                responseMessage = urlConnection.responseMessage
            )

            BCLog.d("BCRestHttpRequestUtil", "API Response with code: ${urlConnection.getResponseCode()}")
            if (urlConnection.getHeaderFields() != null) {
                BCLog.d("BCRestHttpRequestUtil", "and header: ${urlConnection.getHeaderFields()}")
            }
            httpResponse.responseHeader = urlConnection.getHeaderFields()
            // Only 200 and 201 read the normal stream; every other code, 204 included, reads the
            // error stream, which can be null and then leaves responseBody unset.
            val inputStream: InputStream? =
                if (urlConnection.getResponseCode() == 200 || urlConnection.getResponseCode() == 201) {
                    urlConnection.getInputStream()
                } else {
                    urlConnection.getErrorStream()
                }

            inputStream?.let { inputStream ->
                val httpResponseString = BCRestHttpRequestUtil.readFully(inputStream).decodeToString()
                BCLog.d("BCRestHttpRequestUtil", "API Response with data ($urlObject): $httpResponseString")
                httpResponse.responseBody = httpResponseString
            }

            return httpResponse
        } catch (e: Exception) {
            BCLog.e("BCRestHttpRequestUtil", "makeHttpURLENCODEDRequest failed")
            // Without an opened connection there is no HTTP status to report
            val connection = urlConnection ?: throw BCRestHttpRequestException(e.message)
            // If the server did answer, its status and message go into the exception;
            // getResponseCode can itself throw IOException when there is no response, and then the
            // original exception's message is used.
            try {
                throw BCRestHttpRequestException(
                    connection.getResponseCode(),
                    "${connection.getResponseCode()} ${connection.responseMessage}"
                )
            } catch (ioException: IOException) {
                throw BCRestHttpRequestException(e.message)
            }
        } finally {
            // Runs on success and failure alike, after the body has been read or the exception
            // built.
            if (urlConnection != null) {
                urlConnection.disconnect()
            }
        }
    }

    /**
     * Encodes the body as UTF-8; closing the writer ends the request body before the response is
     * read.
     */
    private fun writeBody(connection: HttpsURLConnection, body: String) {
        val connectionOutputStream = connection.getOutputStream()
        val wr = BufferedWriter(OutputStreamWriter(connectionOutputStream, "UTF-8"))
        wr.write(body)
        wr.flush()
        wr.close()
        connectionOutputStream.close()
    }

    private fun openConnection(url: URL): HttpsURLConnection {
        return url.openConnection() as HttpsURLConnection
    }

    /**
     * addRequestProperty appends, so a key given twice keeps both values. Without pinning the
     * connection keeps its default socket factory; with it, the factory is built for
     * request.certificateSpec.
     */
    private fun applyHeaders(
        connection: HttpsURLConnection,
        pinCertificate: Boolean,
        sslSocketFactory: BCRestSSLSocketFactory
    ) {
        request.headers?.let { headers ->
            for ((key, value) in headers) {
                connection.addRequestProperty(key, value)
            }
        }

        if (pinCertificate) {
            connection.setSSLSocketFactory(sslSocketFactory.getSSLSocketFactory(request.certificateSpec))
        }
    }
}
