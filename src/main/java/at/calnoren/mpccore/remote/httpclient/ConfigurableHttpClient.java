/*
 * Contract for an object that exposes a Ktor HttpClient, configures it from a RemoteConfig, and
 * accepts a RefreshInterceptor to add.
 */
package at.calnoren.mpccore.remote.httpclient;

import at.calnoren.mpccore.remote.config.RemoteConfig;
import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor;

public interface ConfigurableHttpClient {

    io.ktor.client.HttpClient getClient();

    void configure(RemoteConfig remoteConfig);

    void addInterceptor(RefreshInterceptor refreshInterceptor);
}
