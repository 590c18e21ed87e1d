// Stand-in for the HTTP setup of the Melterel coupon framework, which no registry serves and whose coupon server is out of reach: where the
// server is and who asks.
package de.melterel.framework.http;

import de.melterel.framework.session.MelterelSession;

public class HttpClientFactory {
    public static final class Connection {
        private final String apiBaseUrl;
        private final String apiKey;
        private final String partnerId;

        public Connection(String apiBaseUrl, String apiKey, String partnerId) {
            this.apiBaseUrl = apiBaseUrl;
            this.apiKey = apiKey;
            this.partnerId = partnerId;
        }

        public String getAPIBaseUrl() {
            return apiBaseUrl;
        }

        public String getApiKey() {
            return apiKey;
        }

        public String getPartnerId() {
            return partnerId;
        }
    }

    private final Connection connection;

    public HttpClientFactory(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    public HttpClient createHttpClient(MelterelSession session) {
        HttpClient client = new HttpClient();
        client.setHeader("X-Api-Key", connection.getApiKey());
        client.setHeader("X-Partner-Id", connection.getPartnerId());
        if (session != null) {
            client.setHeader("X-Session-Token", session.getToken());
        }
        return client;
    }
}
