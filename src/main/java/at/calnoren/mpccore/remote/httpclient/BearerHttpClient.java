/*
 * Extends the configurable client contract with storing bearer tokens, passed together with an
 * access token handler, and clearing them again.
 */
package at.calnoren.mpccore.remote.httpclient;

import at.calnoren.mpccore.remote.bearertokens.BearerTokens;
import at.calnoren.mpccore.repo.authentication.MPCAccessTokenHandlerImpl;

public interface BearerHttpClient extends ConfigurableHttpClient {

    void saveTokens(BearerTokens bearerTokens, MPCAccessTokenHandlerImpl mpcAccessTokenHandler);

    void clearTokens();
}
