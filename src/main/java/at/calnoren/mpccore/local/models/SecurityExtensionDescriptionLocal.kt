/*
 * Holds an optional authentication type, help texts and password encryption key, each defaulting
 * to null.
 */
package at.calnoren.mpccore.local.models

data class SecurityExtensionDescriptionLocal(
    val authType: String? = null,
    val authInfoText: String? = null,
    val authHelpText: String? = null,
    val passwordEncryptionPublicKey: String? = null,
)
