/*
 * Serializable value holding a tag's text description as its only field.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TagDto(
    val description: String,
)
