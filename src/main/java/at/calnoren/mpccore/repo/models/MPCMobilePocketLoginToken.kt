/*
 * Wraps an optional login token string, null by default.
 */
package at.calnoren.mpccore.repo.models

data class MPCMobilePocketLoginToken(val loginToken: String? = null)
