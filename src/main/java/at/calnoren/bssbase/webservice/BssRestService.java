/*
 * Sends HTTP requests to the backend over HttpURLConnection and turns the replies into typed
 * results. Every send overload ends in the five-argument send. That method first pushes a pending
 * mobile-client update, resolves relative URLs against the base URL, appends query parameters,
 * picks headers and encodes the body, then hands off to exec. exec opens the connection, writes
 * the body, reads the status and decodes the reply by route and content type, throwing
 * BssRestException for any status outside 200 to 299. JSON in both directions goes through a
 * Jackson mapper that also honours Gson @SerializedName names.
 */
package at.calnoren.bssbase.webservice;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import at.calnoren.bssbase.R;
import at.calnoren.bssbase.data.BssBundleSettings;
import at.calnoren.bssbase.data.entities.BssMobileClient;
import at.calnoren.bssbase.data.entities.BssRestException;
import at.calnoren.bssbase.utils.BssImageUtil;
import at.calnoren.bssbase.utils.BssLogUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BssRestService {

    /**
     * Created on the first getInstance call; all callers then share its requestCounter.
     */
    private static BssRestService instance;
    /**
     * Cycles through 1 to 99 and only serves to pair request and response lines in the log.
     */
    private int requestCounter = 0;

    public static final String HEADER_AGENT = "User-Agent";
    public static final String HEADER_AUTHORIZATION = "Authorization";

    /**
     * Every send takes this lock while checking mNeedClientUpdate, so concurrent sends wait while
     * one of them performs the client update.
     */
    public static final Object mClientUpdateLock = new Object();
    public static boolean mNeedClientUpdate = false;

    public static BssRestService getInstance() {
        if (instance == null) {
            instance = new BssRestService();
        }
        return instance;
    }

    /**
     * Relies on the empty-string body convention of the main send, so nothing is written to the
     * connection.
     */
    public void send(RestMethod httpMethod, String url) throws Exception {
        send(httpMethod, url, null, "", null);
    }

    public void send(RestMethod httpMethod, String url, Object body) throws Exception {
        send(httpMethod, url, null, body, null);
    }

    public <T> T send(RestMethod httpMethod, String url, TypeReference<T> expectedReturnType) throws Exception {
        return send(httpMethod, url, null, "", expectedReturnType);
    }

    public <T> T send(RestMethod httpMethod, String url, Map<String, String> urlParameters, TypeReference<T> expectedReturnType) throws Exception {
        return send(httpMethod, url, urlParameters, "", expectedReturnType);
    }

    public <T> T send(RestMethod httpMethod, String url, Object body, TypeReference<T> expectedReturnType) throws Exception {
        return send(httpMethod, url, null, body, expectedReturnType);
    }

    public <T> T send(RestMethod httpMethod, String url, Map<String, String> urlParameters, Object body, TypeReference<T> expectedReturnType) throws Exception {

        synchronized (mClientUpdateLock) {
            // URLs containing /v1/mobileclients skip the update. Failures of the update are
            // swallowed so the original request still goes out, and the flag is only read here.
            if (mNeedClientUpdate && !url.contains("/v1/mobileclients")) {
                try {
                    BssWebservice.getInstance().updateClientSync(BssMobileClient.getClient());
                } catch (Exception e) {
                }
            }
        }

        Uri.Builder b;
        // Anything starting with http, including https, is used as is; otherwise the base URL is
        // prefixed, so /v1/cards becomes the base URL followed by /v1/cards.
        if (!url.startsWith("http")) {
            b = Uri.parse(BssBundleSettings.getBaseurl() + url).buildUpon();
        } else {
            b = Uri.parse(url).buildUpon();
        }

        if (urlParameters != null) {
            // appendQueryParameter percent-encodes keys and values, and their order follows the
            // map's iteration order.
            for (Object key : urlParameters.keySet().toArray()) {
                b.appendQueryParameter(key.toString(), urlParameters.get(key));
            }
        }

        url = b.build().toString();

        // an empty string body means the request has no body
        if (body != null && body.equals("")) {
            body = null;
        }

        Map<String, String> requestProperties = new HashMap<>();

        // A URL carrying the IMAGE_DOWNLOAD_NO_AUTH_HEADER marker gets no User-Agent, language or
        // Authorization header, only the content type. The marker is stripped from the URL before
        // the request.
        if (!url.contains(BssImageUtil.IMAGE_DOWNLOAD_NO_AUTH_HEADER)) {
            requestProperties = getAuthHeaders();
        } else {
            url = url.replace(BssImageUtil.IMAGE_DOWNLOAD_NO_AUTH_HEADER, "");
        }

        byte[] postData = null;
        // A byte array goes out raw, labelled image/png; any other body is serialized to JSON, and
        // application/json is set even when there is no body.
        if (body != null && body instanceof byte[]) {
            requestProperties.put("content-type", "image/png");
            try {
                postData = (byte[]) body;
            } catch (Exception ex) {
                BssLogUtils.logException(ex, true);
            }
        } else {
            requestProperties.put("content-type", "application/json");
            if (body != null) {
                String serializedBody = serializeBody(body);
                postData = serializedBody.getBytes();
            }
        }

        return exec(httpMethod, url, requestProperties, postData, expectedReturnType);
    }

    public Map<String, String> getAuthHeaders() {

        return buildDefaultHeaders();
    }

    /**
     * Public so callers can bypass send; in that case requestProperties may be null and postData
     * is written verbatim.
     */
    public <T> T exec(RestMethod httpMethod, String url, Map<String, String> requestProperties, byte[] postData, TypeReference<T> expectedReturnType) throws Exception {

        InputStream inputStream;
        BufferedReader in;
        StringBuilder sb = new StringBuilder();
        int httpStatusCode = 0;

        int requestId = nextRequestId();
        BssLogUtils.log("BssServerRequest " + requestId + " (Request): " + httpMethod.toString() + " " + url);
        // Create the connection
        HttpURLConnection urlConnection = getUrlConnection(url);

        // The enum constant names double as the HTTP verbs.
        urlConnection.setRequestMethod(httpMethod.toString());
        if (requestProperties != null) {
            for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // Send Data
        if (postData != null) {
            urlConnection.setDoOutput(true); // enables outputstream
            OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
            out.write(postData);
            out.flush();
            out.close();
        }

        try {
            // getInputStream throws for error statuses, and the error stream then holds the
            // server's error body; only when that is also absent, as on a failed connection, does
            // the original exception propagate.
            inputStream = urlConnection.getInputStream();
        } catch (Exception ex) {
            inputStream = urlConnection.getErrorStream();
            if (inputStream == null) {
                throw ex;
            }
        }
        in = new BufferedReader(new InputStreamReader(inputStream));

        try {
            // An IOException mentioning a null authentication challenge is mapped to 401 so
            // callers see an unauthorized error. Any other failure leaves the status at 0, which
            // lands in the error branch below.
            httpStatusCode = urlConnection.getResponseCode();
        } catch (IOException e) {
            if (e.getMessage() != null && e.getMessage().contains("Received authentication challenge is null")) {
                httpStatusCode = HttpURLConnection.HTTP_UNAUTHORIZED;
            } else {
                BssLogUtils.logException(e, true);
            }
        }

        // Process Response
        T dataResult = null;
        if (httpStatusCode >= HttpURLConnection.HTTP_OK && httpStatusCode < HttpURLConnection.HTTP_MULT_CHOICE) {

            BssLogUtils.log("BssServerRequest " + requestId + " (Response): HTTP status code = " + httpStatusCode);

            // For POSTs to these routes the created id is the last segment of the Location header,
            // so .../v1/cards/42 yields 42. T must then be String, or the caller's use of the
            // result fails its cast.
            if (httpMethod == RestMethod.POST && (url.contains("/mobileclients") || url.endsWith("/v1/cards") || url.endsWith("/requestable"))) {
                String locationHeader = urlConnection.getHeaderField("Location");
                String[] split = locationHeader.split("/");
                dataResult = (T) split[split.length - 1]; // return the id from the Location header
            } else if (!TextUtils.isEmpty(urlConnection.getContentType()) && urlConnection.getContentType().startsWith("image")) {
                dataResult = (T) readAllBytes(inputStream);
            } else if (!TextUtils.isEmpty(urlConnection.getContentType()) && urlConnection.getContentType().startsWith("application/json")) {
                // readLine drops line breaks, which is harmless for JSON; with no expected type or
                // an empty body the result stays null.
                String line = null;
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                String response = sb.toString();
                if (expectedReturnType != null && !response.isEmpty()) {
                    ObjectMapper objectMapper = newObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); // unknown properties will be ignored
                    dataResult = objectMapper.readValue(response, expectedReturnType);
                }
            } else {
                // Any other content type is returned as the body text with its line breaks
                // removed, cast to T.
                String line = null;
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                String response = sb.toString();
                dataResult = (T) response;
            }
        } else {
            String line = null;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            // The error body becomes the exception message, so callers can show the server's own
            // text.
            String message = sb.toString();

            if (inputStream != null) {
                inputStream.close();
            }

            BssLogUtils.log("BssServerRequest " + requestId + " (Response): HTTP status code = " + httpStatusCode + " (Message: " + message + ")");
            throw new BssRestException(message, httpStatusCode);
        }

        inputStream.close();
        return dataResult;
    }

    /**
     * Wraps from 99 back to 1, so ids run from 1 to 99.
     */
    private int nextRequestId() {
        requestCounter++;
        requestCounter = requestCounter == 100 ? 1 : requestCounter;
        return requestCounter;
    }

    /**
     * The entities name their JSON fields with Gson's @SerializedName (a Jackson @JsonProperty
     * wins where a field has both); the mapper reads and writes them under those names.
     */
    private static ObjectMapper newObjectMapper() {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
            @Override
            public PropertyName findNameForDeserialization(Annotated a) {
                return gsonName(a, super.findNameForDeserialization(a));
            }

            @Override
            public PropertyName findNameForSerialization(Annotated a) {
                return gsonName(a, super.findNameForSerialization(a));
            }

            private PropertyName gsonName(Annotated a, PropertyName jacksonName) {
                SerializedName name = a.getAnnotation(SerializedName.class);
                // A Jackson name wins; with neither annotation null is returned and Jackson's
                // default naming applies. For example, @SerializedName("card_id") on cardId maps
                // the JSON key card_id.
                return jacksonName != null || name == null ? jacksonName : PropertyName.construct(name.value());
            }
        });
        return objectMapper;
    }

    private String serializeBody(Object payload) {
        String serializedData = null;
        // A String body is sent verbatim, not as a quoted JSON string, so callers can pass
        // prepared JSON; a serialization failure is reported and gives null.
        if (payload instanceof String) {
            serializedData = (String) payload;
        } else if (payload != null) {
            try {
                ObjectMapper objectMapper = newObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); // unknown properties will be ignored
                serializedData = objectMapper.writeValueAsString(payload);
            } catch (Exception ex) {
                BssLogUtils.logException(ex, true);
            }
        }
        return serializedData;
    }

    /**
     * Builds the User-Agent, a language-only Accept-Language and a Bearer Authorization header
     * from the stored access token; for example, locale de_AT is sent as de.
     */
    private Map<String, String> buildDefaultHeaders() {

        Context context = BssBundleSettings.getApplicationContext();
        String versionname = context.getString(R.string.bss_version);
        String apptype = context.getString(R.string.bss_apptype);
        String appsubtype = context.getString(R.string.bss_appsubtype);
        String appType = apptype;
        if (!appsubtype.isEmpty()) {
            appType += "." + appsubtype;
        }

        Map<String, String> requestProperties = new HashMap<>();
        String userAgent = buildUserAgent(versionname);
        requestProperties.put(HEADER_AGENT, userAgent);

        String locale = Locale.getDefault().toString();
        if (locale.contains("_")) {
            locale = locale.split("_")[0];
        }
        requestProperties.put("Accept-Language", locale);

        String authHeader = "Bearer " + BssBundleSettings.getAccessToken();
        requestProperties.put(HEADER_AUTHORIZATION, authHeader);
        return requestProperties;
    }

    /**
     * Copies the stream into memory until read signals end of stream with -1.
     */
    private byte[] readAllBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int b;
        b = stream.read();
        while (b != -1) {
            baos.write(b);
            b = stream.read();
        }
        return baos.toByteArray();
    }

    /**
     * The format is apptype[.appsubtype]/version/Android (http.agent), so types A and B with
     * version V give A.B/V/Android (...); an empty subtype drops the .B part.
     */
    private String buildUserAgent(String versionname) {
        Context context = BssBundleSettings.getApplicationContext();
        String apptype = context.getString(R.string.bss_apptype);
        String appsubtype = context.getString(R.string.bss_appsubtype);
        String appType = apptype;
        if (!appsubtype.isEmpty()) {
            appType += "." + appsubtype;
        }

        String userAgent = appType + "/" + versionname + "/Android (" + System.getProperty("http.agent") + ")";
        return userAgent;
    }

    public static HttpURLConnection getUrlConnection(String url) throws IOException {
        URL aURL = new URL(url);
        HttpURLConnection urlConn = (HttpURLConnection) aURL.openConnection();
        // Connect and read each time out after 10 seconds, and the timeout exception propagates
        // out of exec.
        urlConn.setConnectTimeout(10000); //milliseconds
        urlConn.setReadTimeout(10000); //milliseconds
        return urlConn;
    }

    public enum RestMethod {
        GET, POST, PUT, DELETE;
    }
}
