/*
 * Contract for a remote client. It can be given a request interceptor, bearer tokens together with
 * their access token handler, and a RemoteConfig, and it can be reset.
 */
package at.calnoren.mpccore.remote;

import at.calnoren.mpccore.remote.bearertokens.BearerTokens;
import at.calnoren.mpccore.remote.config.RemoteConfig;
import at.calnoren.mpccore.remote.interceptor.RefreshInterceptor;
import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl;

public interface RemoteClient {
    void addInterceptor(RefreshInterceptor interceptor);

    void reset();

    void setAuthentication(BearerTokens bearerTokens, MPCAccessTokenHandlerImpl accessTokenHandlerImpl);

    void setConfig(RemoteConfig remoteConfig);
}
