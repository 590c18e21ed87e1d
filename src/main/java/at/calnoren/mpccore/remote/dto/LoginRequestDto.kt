/*
 * Serializable login request; mobileClientId is required, while user, password and token default
 * to null.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequestDto(
    val type: String?,
    val mobileClientId: String,
    val user: String? = null,
    val password: String? = null,
    val token: String? = null,
)
