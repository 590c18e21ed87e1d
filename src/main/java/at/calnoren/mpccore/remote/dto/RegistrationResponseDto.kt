/*
 * Serializable pair of access and refresh token strings; decoding fails if either is missing.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationResponseDto(
    val accessToken: String,
    val refreshToken: String,
)
