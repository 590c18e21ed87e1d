// Stand-in for the service base of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java): the
// server's address and the session's HTTP client.
package de.melterel.framework.services;

import android.content.Context;

import de.melterel.framework.http.HttpClient;
import de.melterel.framework.http.HttpClientFactory;
import de.melterel.framework.session.MelterelSession;

public abstract class AbstractMelterelService extends AbstractRestfulService {
    private final Context context;
    private final String adId;

    public AbstractMelterelService(HttpClientFactory httpClientFactory, Context context) {
        this(httpClientFactory, context, null);
    }

    public AbstractMelterelService(HttpClientFactory httpClientFactory, Context context, String adId) {
        super(httpClientFactory);
        this.context = context;
        this.adId = adId;
    }

    protected Context getContext() {
        return context;
    }

    protected HttpClient createHttpClient(MelterelSession session) {
        HttpClient client = getHttpClientFactory().createHttpClient(session);
        client.setHeader("X-Ad-Id", adId);
        return client;
    }

    protected String getApiBaseUrl() {
        return getHttpClientFactory().getConnection().getAPIBaseUrl();
    }
}
