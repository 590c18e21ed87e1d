/*
 * Serializable color scheme whose primary color string decodes as null when absent from the input.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ColorSchemeDto(
	val primaryColor: String? = null
)
