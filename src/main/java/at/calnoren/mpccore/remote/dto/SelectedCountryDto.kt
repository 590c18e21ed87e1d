/*
 * Serializable holder for one required isoCode; decoding fails when that key is absent.
 */
package at.calnoren.mpccore.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SelectedCountryDto(
    val isoCode: String,
)
