/*
 * Serializable key/value string pair, encoded and decoded by kotlinx.serialization.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ExternalIdDto(
    val key: String,
    val value: String,
)
