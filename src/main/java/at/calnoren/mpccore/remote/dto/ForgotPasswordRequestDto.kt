/*
 * Serializable request holding a client id, a user and a Type enum.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordRequestDto(
    val mobileClientId: String,
    val user: String,
    val type: Type
) {
        @Serializable
        enum class Type(val value: String) {
            MP_USERNAME_PASSWORD("MP_USERNAME_PASSWORD"), CP_GOODIO("CP_GOODIO"), CP_GEMMA_M4("CP_GEMMA_M4")
        }
}
