/*
 * Holds one string key and string value; kotlinx serializes them under their property names.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ClientConfigurationDto(
    val key: String,
    val value: String
)
