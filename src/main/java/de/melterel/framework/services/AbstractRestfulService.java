/*
 * Base class that keeps the HttpClientFactory passed to its constructor, fixed afterwards, and
 * exposes it only to subclasses and same-package code.
 */
package de.melterel.framework.services;

import de.melterel.framework.http.HttpClientFactory;

public class AbstractRestfulService {
    private final HttpClientFactory httpClientFactory;

    public AbstractRestfulService(HttpClientFactory httpClientFactory) {
        this.httpClientFactory = httpClientFactory;
    }

    protected HttpClientFactory getHttpClientFactory() {
        return httpClientFactory;
    }
}
