/*
 * Serializable description of an authentication setup; every field is nullable with a null
 * default, so absent or null JSON keys decode without error.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SecurityExtensionDescriptionDto(
    val authType: AuthType? = null,
    val authInfoText: String? = null,
    val authHelpText: String? = null,
    val passwordEncryptionPublicKey: String? = null,
    @Deprecated("")
    val dynamicBarcodeType: String? = null,
    @Deprecated("")
    val balanceType: String? = null,
) {
    @Serializable
    enum class AuthType(val value: String) {
        /**
         * The default enum serializer matches these constants by name, not by the value property;
         * an unknown name makes decoding fail.
         */
        NONE("NONE"), USERNAME_PASSWORD("USERNAME_PASSWORD")
    }
}
