// Stand-in for the service factory of the Melterel coupon framework (see de/melterel/framework/MelterelManager.java).
package de.melterel.framework.services;

import android.content.Context;

import de.melterel.framework.http.HttpClientFactory;

public class ServiceFactory {
    private final HttpClientFactory httpClientFactory;
    private final Context context;

    public ServiceFactory(HttpClientFactory httpClientFactory, Context context) {
        this.httpClientFactory = httpClientFactory;
        this.context = context.getApplicationContext();
    }

    public String getAPIBaseUrl() {
        return httpClientFactory.getConnection().getAPIBaseUrl();
    }

    public HttpClientFactory getHttpClientFactory() {
        return httpClientFactory;
    }

    public CouponService createCouponService() {
        return new CouponServiceImpl(httpClientFactory, context);
    }

    public AuthentificationService createAuthentificationService() {
        return new AuthentificationService(httpClientFactory, context);
    }
}
