/*
 * Hands out the authentication data source held lazily by the repository component and resolves it
 * on first access. Any exception raised while resolving it is logged at error severity, then
 * rethrown as an MPCException that wraps a NotInitialized error carrying the original cause.
 */
package at.calnoren.mpccore;

import at.calnoren.mpccore.error.MPCError;
import at.calnoren.mpccore.error.MPCException;
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource;
import at.calnoren.mpccore.repo.di.RepoKoinComponent;

import co.touchlab.kermit.Logger;

import kotlin.Lazy;

public final class MPCCoreProvider {
    public static AuthenticationDataSource getAuthenticationRepo() throws Exception {
        try {
            // Lazy.getValue runs the initializer only on the first successful read and returns the
            // stored value after that.
            return (AuthenticationDataSource) ((Lazy) RepoKoinComponent.authenticationRepo).getValue();
        } catch (Exception e) {
            Logger.Companion logger = Logger.Companion;
            // The logger writes it only when the configured minimum severity allows errors
            logger.e("AuthenticationRepo could not be initialized", e, logger.getTag());
            throw new MPCException(new MPCError.NotInitialized(e));
        }
    }
}
