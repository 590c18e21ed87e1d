// Stand-in for the HTTP client of the Melterel coupon framework, which no registry serves and whose coupon server is out of reach: plain
// HttpURLConnection requests; form parameters go with a POST.
package de.melterel.framework.http;

import de.melterel.framework.MelterelServiceException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpClient {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public void setHeader(String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    public InputStream get(String url) throws MelterelServiceException {
        return request("GET", url, null);
    }

    public InputStream post(String url) throws MelterelServiceException {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
            }
            return request("POST", url, form.toString().getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new MelterelServiceException(e);
        }
    }

    private InputStream request(String method, String url, byte[] body) throws MelterelServiceException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new MelterelServiceException(method + " " + url + " answered " + code, code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return new ByteArrayInputStream(bytes.toByteArray());
        } catch (java.io.IOException e) {
            throw new MelterelServiceException(e);
        }
    }
}
