/*
 * Sealed set of login inputs: nothing, a token with an optional user, anonymous, or user and
 * password, where the last two carry a fixed type string.
 */
package at.calnoren.mpccore.repo.authentication

sealed class LoginCredentials {
    class EmptyCredentials : LoginCredentials()
    class TokenCredentials(val user: String?, val token: String) : LoginCredentials()
    class AnonymousCredentials : LoginCredentials() {
        val type = "MP_ANONYMOUS"
    }

    class PasswordCredentials(val user: String, val password: String) : LoginCredentials() {
        val type = "MP_USERNAME_PASSWORD"
    }
}
