/*
 * A content element that carries a YouTube URL beside the shared id, name and type.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class VideoContentElementDto(
    override val id: String,
    override val name: String,
    override val type: String,
    val youtubeUrl: String,
) : ContentElementDto
