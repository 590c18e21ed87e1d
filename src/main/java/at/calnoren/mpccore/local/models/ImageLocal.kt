/*
 * Image metadata: size, a color string, URLs for three sizes, and whether access requires
 * authentication.
 */
package at.calnoren.mpccore.local.models

data class ImageLocal(
    val id: String,
    val width: Int,
    val height: Int,
    val color: String,
    val urlSmall: String,
    val urlMedium: String,
    val urlLarge: String,
    val authenticationRequired: Boolean,
)
