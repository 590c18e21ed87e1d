/*
 * Serializable response with a required access token; refreshToken decodes as null when omitted.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UpdateAccessTokenResponseDto(
    val accessToken: String,
    val refreshToken: String? = null
)
