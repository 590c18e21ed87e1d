package at.calnoren.mpccore.remote.httpclient;

import at.calnoren.mpccore.remote.config.RemoteConfig;

public final class DefaultHttpClientProvider implements HttpClientProvider {

    /**
     * Null until configure runs, and getClient returns it without a check.
     */
    public io.ktor.client.HttpClient client;

    @Override
    public final io.ktor.client.HttpClient getClient() {
        return this.client;
    }

    /**
     * Each call replaces the client, so anyone holding the earlier one keeps its old setup.
     */
    @Override
    public final void configure(RemoteConfig remoteConfig) {
        kotlinx.serialization.json.Json json = kotlinx.serialization.json.Json.Default;
        // Builds a new client whose setup block uses the shared JSON instance and the given config
        this.client = io.ktor.client.HttpClientJvmKt.HttpClient(new ClientConfigurer(json, remoteConfig));
    }
}
