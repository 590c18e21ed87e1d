/*
 * Serializable holder carrying only an issuer's name in remote payloads.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class IssuerDto(
    val name: String,
)
