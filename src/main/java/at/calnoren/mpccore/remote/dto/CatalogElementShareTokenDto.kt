/*
 * Holds a share token with its expiry time; the Instant needs a contextual serializer registered
 * in the Json module.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CatalogElementShareTokenDto(
    val shareToken: String,
    @Contextual
    val validUntil: Instant,
)
