/*
 * Holds one country's ISO code, id, name and selected flag for kotlinx serialization.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

/**
 * Serialized field names match the property names, since none is renamed.
 */
@Serializable
data class CountryDto(
    val isoCode: String,
    val id: String,
    val name: String,
    val selected: Boolean
)
