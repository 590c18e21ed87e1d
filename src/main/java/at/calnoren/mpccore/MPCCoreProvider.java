package at.calnoren.mpccore;

import at.calnoren.mpccore.error.MPCError;
import at.calnoren.mpccore.error.MPCException;
import at.calnoren.mpccore.repo.authentication.AuthenticationDataSource;
import at.calnoren.mpccore.repo.di.RepoKoinComponent;

import co.touchlab.kermit.Severity;
import co.touchlab.kermit.f;

import kotlin.Lazy;

public final class MPCCoreProvider {
    /**
     * Resolves the lazily created authentication repository. Any failure while resolving is logged
     * at Error level and rethrown as MPCException with MPCError.NotInitialized, so callers see a
     * single exception type.
     */
    public static AuthenticationDataSource getAuthenticationRepo() throws Exception {
        try {
            return (AuthenticationDataSource) ((Lazy) RepoKoinComponent.authenticationRepo).getValue();
        } catch (Exception e) {
            co.touchlab.kermit.a logger = co.touchlab.kermit.i.c;
            String tag = co.touchlab.kermit.e.b;
            Severity severity = Severity.Error;
            // Only log when the configured minimum severity allows errors
            if (((f) logger.b_3).a.compareTo(severity) <= 0) {
                logger.a(severity, tag, e, "AuthenticationRepo could not be initialized");
            }
            throw new MPCException(new MPCError.NotInitialized(e));
        }
    }
}
