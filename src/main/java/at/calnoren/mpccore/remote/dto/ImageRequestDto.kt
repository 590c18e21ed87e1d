/*
 * Serializable payload holding only one image id string.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ImageRequestDto(
    val id: String,
)
