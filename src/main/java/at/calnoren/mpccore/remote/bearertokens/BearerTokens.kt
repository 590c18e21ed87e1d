/*
 * Holds the token pair as an immutable data class. The custom toString labels it MPCBearerTokens
 * instead of the class name.
 */
package at.calnoren.mpccore.remote.bearertokens

/**
 * Holds the access and refresh tokens as one pair; equality compares both strings.
 */
data class BearerTokens(val accessToken: String, val refreshToken: String) {
    override fun toString(): String {
        return "MPCBearerTokens(accessToken=$accessToken, refreshToken=$refreshToken)"
    }
}
