/*
 * Serializable record: id, name and contact are required; logo and colorScheme default to null
 * when absent.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RetailerDto(
    val id: String,
    val name: String,
    val contact: ContactDto,
    val logo: ImageDto? = null,
    val colorScheme: ColorSchemeDto? = null,
)
