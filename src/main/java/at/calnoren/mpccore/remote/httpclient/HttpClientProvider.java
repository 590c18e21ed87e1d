/*
 * Supplies a Ktor HttpClient set up from a RemoteConfig; DefaultHttpClientProvider returns null
 * until configure has run.
 */
package at.calnoren.mpccore.remote.httpclient;

import at.calnoren.mpccore.remote.config.RemoteConfig;

public interface HttpClientProvider {

    io.ktor.client.HttpClient getClient();

    void configure(RemoteConfig remoteConfig);
}
