/*
 * Contract for setting up token handling and replacing the bearer tokens. Callers of initialize
 * must handle InterruptedException.
 */
package at.calnoren.mpccore.remote.bearertokens;

public interface BearerTokenManager {
    void initialize() throws InterruptedException;

    void setTokens(BearerTokens bearerTokens);
}
