// Stand-in for the entry point of the Melterel coupon framework, which no registry serves and whose coupon server is out of reach: service
// factories talk to the coupon server at the system property "melterel.base_url" (by default this
// machine).
package de.melterel.framework;

import android.content.Context;

import de.melterel.framework.http.HttpClientFactory;
import de.melterel.framework.services.ServiceFactory;

public final class MelterelManager {
    private MelterelManager() {
    }

    public static ServiceFactory createLiveServiceFactory(Context context, String apiKey, String partnerId) {
        String baseUrl = System.getProperty("melterel.base_url", "http://localhost/melterel");
        return new ServiceFactory(new HttpClientFactory(new HttpClientFactory.Connection(baseUrl, apiKey, partnerId)), context);
    }
}
