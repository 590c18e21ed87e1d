/*
 * Each public method builds a path under the root URL and, for POSTs, a JSON body, then passes
 * both to call. call does one blocking HTTP exchange and returns the answer's JSON, which the
 * method wraps in its response type. Session calls share the sessions/ prefix from session(), and
 * both payment confirmations share one body from payment().
 */
package at.privatra.sdk.bluetooth;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The vending backend's REST calls, at the environment's root URL. Bodies and answers are JSON;
 * the calls block, so the manager runs them off the main thread. An error status comes back as
 * the response, which the manager checks.
 */
class RestClient {

    /**
     * Applied separately to connecting and to each read, so one call can take longer than 15 s in
     * total.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    private final String rootUrl;

    RestClient(Context context, BCBluetoothManager.Environment environment) {
        // The root URL is resolved once here and kept for the client's lifetime.
        this.rootUrl = environment.getRestRootUrl(context);
    }

    /** The machine that advertises under this Bluetooth name. */
    MachineInfoResponse loadMachineInfo(String bluetoothName) throws IOException, JSONException {
        // Uri.encode escapes the name, so a space becomes %20 and a slash %2F rather than adding a
        // path level.
        return new MachineInfoResponse(call("GET", "machines/" + Uri.encode(bluetoothName), null));
    }

    /** Opens a session with the machine's welcome frame (Base64). */
    SessionResponse startSession(String bluetoothName, String payloadBase64) throws IOException, JSONException {
        // The machine's frame goes in as the Base64 text the caller produced; no encoding happens
        // here.
        JSONObject body = new JSONObject().put("machine", bluetoothName).put("payload", payloadBase64);
        return new SessionResponse(call("POST", "sessions", body));
    }

    /** The product chosen on the machine, as the machine's frame (Base64). */
    ProductSelectionResponse selectProduct(String sessionReference, String payloadBase64) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("payload", payloadBase64);
        return new ProductSelectionResponse(call("POST", session(sessionReference) + "/product", body));
    }

    /** The product chosen in the app, by its id. */
    ProductSelectionResponse selectAppProduct(String sessionReference, int productId) throws IOException, JSONException {
        // The product is sent as a JSON number.
        JSONObject body = new JSONObject().put("product_id", productId);
        return new ProductSelectionResponse(call("POST", session(sessionReference) + "/app_product", body));
    }

    /** Confirms the payment of a product chosen on the machine. */
    PaymentResponse confirmPayment(String sessionReference, String paymentReference, String paymentToken) throws IOException, JSONException {
        return new PaymentResponse(call("POST", session(sessionReference) + "/payment", payment(paymentReference, paymentToken)));
    }

    /** Confirms the payment of a product chosen in the app. */
    PaymentResponse confirmAppPayment(String sessionReference, String paymentReference, String paymentToken) throws IOException, JSONException {
        // Same body as confirmPayment; only the path differs.
        return new PaymentResponse(call("POST", session(sessionReference) + "/app_payment", payment(paymentReference, paymentToken)));
    }

    /** Ends the session with the machine's vend frame (Base64). */
    VendResponse endSession(String sessionReference, String payloadBase64) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("payload", payloadBase64);
        return new VendResponse(call("POST", session(sessionReference) + "/vend", body));
    }

    private static String session(String sessionReference) {
        return "sessions/" + Uri.encode(sessionReference);
    }

    private static JSONObject payment(String paymentReference, String paymentToken) throws JSONException {
        return new JSONObject().put("payment_reference", paymentReference).put("token", paymentToken);
    }

    private JSONObject call(String method, String path, JSONObject body) throws IOException, JSONException {
        // Adds the slash between root and path only when the root lacks one, so both spellings of
        // the root give the same URL.
        String base = rootUrl.endsWith("/") ? rootUrl : rootUrl + "/";
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            // Only calls with a body enable output and set Content-Type; the GET sends neither.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The body is written and its stream closed before getResponseCode, which sends
                // the request and waits for the status.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Picks the stream by status: below 400 the normal stream, otherwise the error stream,
            // whose JSON is parsed in the same way.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream returns null when the server sent no body; that case becomes an
            // IOException naming the status.
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode() + " without a body");
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads the whole body into memory in blocks of 4096 bytes until the end of the
                // stream.
                for (int read; (read = stream.read(buffer)) != -1; ) {
                    text.write(buffer, 0, read);
                }
                // Decodes as UTF-8; a body that is not a JSON object throws JSONException to the
                // caller.
                return new JSONObject(text.toString("UTF-8"));
            }
        } finally {
            // Releases the connection on every path, including exceptions.
            connection.disconnect();
        }
    }
}
