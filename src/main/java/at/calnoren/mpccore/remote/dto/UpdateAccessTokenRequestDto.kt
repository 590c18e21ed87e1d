/*
 * Serializable request body carrying a mobile client id and a refresh token.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdateAccessTokenRequestDto(
    val mobileClientId: String,
    val refreshToken: String
)
