/*
 * Serializable registration request with a client id, credentials and a login type; the enum is
 * encoded by its constant name, which matches each value string.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationRequestDto(
    val mobileClientId: String,
    val user: String,
    val password: String,
    val type: Type,
) {

    @Serializable
    enum class Type(val value: String) {
        MP_USERNAME_PASSWORD("MP_USERNAME_PASSWORD"),
        CP_GOODIO("CP_GOODIO"),
        CP_GEMMA_M4("CP_GEMMA_M4"),
    }
}
