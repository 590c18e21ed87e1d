// Part of the Pushwoosh stand-in (see com/pushwoosh/Pushwoosh.java): posts each request as
// {"request": {...}} to <base URL>/json/1.3/<method>. The base URL is the system property
// "pushwoosh.base_url"; without it no server is reachable and every request fails.
package com.pushwoosh.internal.network;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.function.Result;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class RequestManager {
    public Result<JSONObject, NetworkException> sendRequestSync(PushRequest request) {
        String baseUrl = System.getProperty("pushwoosh.base_url");
        if (baseUrl == null) {
            return Result.fromException(new NetworkException("no push server configured"));
        }
        try {
            JSONObject params = new JSONObject();
            // Only hwid is added here, while the library's requests also carry the application
            // code.
            params.put("hwid", Pushwoosh.getInstance().getHwid());
            request.buildParams(params);
            byte[] body = new JSONObject().put("request", params).toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/json/1.3/" + request.getMethod()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code != 200) {
                return Result.fromException(new NetworkException("push server answered " + code));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            JSONObject response = new JSONObject(bytes.toString("UTF-8"));
            // The body's status_code is not checked here, whereas the library treats a status_code
            // other than 200 as a failure.
            return Result.fromData(response.optJSONObject("response") != null ? response.optJSONObject("response") : new JSONObject());
        } catch (Exception e) {
            return Result.fromException(new NetworkException(String.valueOf(e.getMessage())));
        }
    }
}
