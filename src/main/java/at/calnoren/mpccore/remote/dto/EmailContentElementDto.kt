/*
 * Serializable ContentElementDto implementation that adds an email string to the shared id, name
 * and type.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class EmailContentElementDto(
    override val id: String,
    override val name: String,
    override val type: String,
    val email: String,
) : ContentElementDto
