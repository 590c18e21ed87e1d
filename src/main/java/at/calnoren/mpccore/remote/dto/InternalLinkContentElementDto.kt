/*
 * Holds a serializable content element; internalUrl has no default, so decoded input must include
 * it.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class InternalLinkContentElementDto(
    override val id: String,
    override val name: String,
    override val type: String,

    val internalUrl: String
) : ContentElementDto
