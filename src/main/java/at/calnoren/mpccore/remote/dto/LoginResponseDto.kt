/*
 * Serializable login response with access and refresh tokens; externalUsername defaults to null
 * when absent.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponseDto(
    val accessToken: String,
    val refreshToken: String,
    val externalUsername: String? = null,
)
