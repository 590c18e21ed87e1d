/*
 * Serializable image record: id, width, height, color string, three URL strings and an
 * authentication-required flag.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ImageDto(
    val id: String,
    val width: Int,
    val height: Int,
    val color: String,
    val urlSmall: String,
    val urlMedium: String,
    val urlLarge: String,
    val authenticationRequired: Boolean,
)
