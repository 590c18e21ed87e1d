package at.calnoren.mpccore.remote.httpclient;

import at.privatra.sdk.bluecodesdk.business.token.ClientConfigBlock;
import at.calnoren.mpccore.remote.config.RemoteConfig;

public final class DefaultHttpClientProvider implements HttpClientProvider {

    /**
     * Null until configure runs, and getClient returns it without a check.
     */
    public io.ktor.client.a client;

    @Override
    public final io.ktor.client.a getClient() {
        return this.client;
    }

    /**
     * Each call replaces the client, so anyone holding the earlier one keeps its old setup.
     */
    @Override
    public final void configure(RemoteConfig remoteConfig) {
        kotlinx.serialization.json.c.a json = kotlinx.serialization.json.c.d;
        // Builds a new client whose setup block uses the shared JSON instance and the given config
        this.client = io.ktor.client.a.a(new ClientConfigBlock(1, json, remoteConfig));
    }
}
