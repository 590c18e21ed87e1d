/*
 * Names the login kinds. Each value equals its constant's name, so either one matches the stored
 * string.
 */
package at.calnoren.data.model

/**
 * The kind of account the user is logged in with; value is the name stored in AppPreferences.
 */
enum class AccountType(val value: String) {
    MP_ANONYMOUS("MP_ANONYMOUS"),
    MP_USERNAME_PASSWORD("MP_USERNAME_PASSWORD"),
    FACEBOOK("FACEBOOK"),
    GOOGLE("GOOGLE"),
    APPLE("APPLE")
}
