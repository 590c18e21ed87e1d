/*
 * Serializable ContentElementDto carrying the shared id, name and type, plus an externalUrl
 * string.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ExternalLinkContentElementDto(
    override val id: String,
    override val name: String,
    override val type: String,
    val externalUrl: String
) : ContentElementDto
